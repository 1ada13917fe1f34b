/*
 * Passed as uiCallback to UiLifecycleHelper; it forwards every session state change unchanged to
 * FacebookManager.onSessionStateChange, which runs any pending action.
 */
package com.meltavex.greatnavigation.dialog;

import com.facebook.Session;
import com.facebook.SessionState;

class SessionStatusCallback implements Session.StatusCallback {
    final FacebookManager manager;

    SessionStatusCallback(FacebookManager fm) {
        manager = fm;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        manager.onSessionStateChange(session, state, exception);
    }
}
