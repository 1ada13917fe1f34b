// Stand-in for the Facebook Android SDK 3 class FacebookException.
package com.facebook;

public class FacebookException extends RuntimeException {
}
