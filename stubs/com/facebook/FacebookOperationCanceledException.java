// Stand-in for the Facebook Android SDK 3 class FacebookOperationCanceledException.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
}
