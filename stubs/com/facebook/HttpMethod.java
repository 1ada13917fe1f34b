// Stand-in for the Facebook Android SDK 3 enum HttpMethod.
package com.facebook;

public enum HttpMethod {
	GET, POST
}
