// Stand-in for the Facebook Android SDK 3 class UiLifecycleHelper: its callback hears every state
// change of the active session until onDestroy.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

import java.util.ArrayList;
import java.util.List;

public class UiLifecycleHelper {
	static final List<Session.StatusCallback> live = new ArrayList<>();
	private final Session.StatusCallback callback;
	private final AppEventsLogger logger = new AppEventsLogger();

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
		if (callback != null) live.add(callback);
	}

	public void onCreate(Bundle savedInstanceState) {}
	public void onResume() {}
	public void onPause() {}
	public void onDestroy() { live.remove(callback); }
	public void onSaveInstanceState(Bundle outState) {}
	/**
	 * Ignores the result; the SDK would pass it to the active session.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	/**
	 * Never calls dialogCallback, unlike the SDK, which completes pending native dialog calls.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {}
	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {}
	public AppEventsLogger getAppEventsLogger() { return logger; }
}
