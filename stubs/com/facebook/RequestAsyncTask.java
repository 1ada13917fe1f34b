// Stand-in for the Facebook Android SDK 3 class RequestAsyncTask: runs the request like executeAsync.
package com.facebook;

public class RequestAsyncTask {
	private final Request request;

	public RequestAsyncTask(Request request) { this.request = request; }

	public RequestAsyncTask execute(Void... params) {
		request.executeAsync();
		return this;
	}
}
