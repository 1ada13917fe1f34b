// Stand-in for the Facebook Android SDK 3 class Session: opens at once when asked; nothing is saved.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Session {
	public interface StatusCallback { void call(Session session, SessionState state, Exception exception); }

	public static class OpenRequest {
		List<String> permissions = List.of();
		StatusCallback callback;
		public OpenRequest(Activity activity) {}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;
		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}

		public NewPermissionsRequest(Activity activity, String... permissions) {
			this(activity, Arrays.asList(permissions));
		}
	}

	private static Session active;
	private final List<StatusCallback> callbacks = new ArrayList<>();
	private final List<String> permissions = new ArrayList<>();
	private SessionState state = SessionState.CREATED;

	public Session(Context context) {}
	public static Session getActiveSession() { return active; }
	public static void setActiveSession(Session session) { active = session; }

	/**
	 * Always null here; the SDK restores a saved session when one exists.
	 */
	public static Session restoreSession(Context context, Object cache, StatusCallback callback, Bundle bundle) { return null; }
	public static void saveSession(Session session, Bundle bundle) {}

	/** A new active session, opened at once; none without login UI, since no token is cached. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		if (!allowLoginUI) return null;
		Session session = new Session(activity);
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	/**
	 * Grants every requested permission and reports OPENED at once, skipping the SDK's OPENING
	 * state and login activity.
	 */
	public void openForRead(OpenRequest request) {
		permissions.addAll(request.permissions);
		change(SessionState.OPENED, request.callback);
	}

	/**
	 * Grants the permissions at once without showing any dialog.
	 */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		permissions.addAll(request.permissions);
		change(SessionState.OPENED_TOKEN_UPDATED, null);
	}

	public void closeAndClearTokenInformation() {
		permissions.clear();
		change(SessionState.CLOSED, null);
	}

	/** Tells extra, the added callbacks and, for the active session, every live UiLifecycleHelper. */
	private void change(SessionState newState, StatusCallback extra) {
		state = newState;
		Set<StatusCallback> all = new LinkedHashSet<>();
		if (extra != null) all.add(extra);
		all.addAll(callbacks);
		if (this == active) all.addAll(UiLifecycleHelper.live);
		for (StatusCallback c : all) c.call(this, newState, null);
	}

	/**
	 * Always false: no login activity is ever started, so there is no result to handle.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { return false; }
	public void addCallback(StatusCallback callback) { callbacks.add(callback); }
	public void removeCallback(StatusCallback callback) { callbacks.remove(callback); }
	public SessionState getState() { return state; }
	public boolean isOpened() { return state.isOpened(); }
	public boolean isClosed() { return state.isClosed(); }
	public List<String> getPermissions() { return permissions; }
}
