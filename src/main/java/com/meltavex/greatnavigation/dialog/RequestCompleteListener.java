/*
 * Receives the result of a Facebook web request dialog and reports it to the game through the
 * helper's notifyGame. Only a result bundle that carries a request id counts as sent, and only
 * that case also calls GreatNavigation.y5.
 */
package com.meltavex.greatnavigation.dialog;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.meltavex.greatnavigation.GreatNavigation;

//邀请
class RequestCompleteListener implements OnCompleteListener {

	final FacebookManager helper;

	RequestCompleteListener(FacebookManager helper) {
		this.helper = helper;
	}

	@Override
	public void onComplete(Bundle values, FacebookException error) {

		if (values == null) {
			// the dialog was closed without sending
			helper.notifyGame("Request cancelled");
		} else {

			final String requestId = values.getString("request");
			// A non-null bundle with no request id is reported the same way as a closed dialog.
			if (requestId != null) {

				helper.notifyGame("Request sent");
				GreatNavigation.y5();
			} else {
				helper.notifyGame("Request cancelled");
			}
		}
	}
}
