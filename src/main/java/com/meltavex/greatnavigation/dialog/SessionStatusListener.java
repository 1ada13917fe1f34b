/*
 * Facebook session status callback that only logs the new state and whether the session is open;
 * it changes no state and does not look at the exception argument.
 */
package com.meltavex.greatnavigation.dialog;

import android.util.Log;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

class SessionStatusListener implements StatusCallback {

	final FacebookManager helper;

	SessionStatusListener(FacebookManager helper) {
		this.helper = helper;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		Log.d("fb", "SessionStatusCallback  state :"+state+"  isopen:"+session.isOpened());

	}
}
