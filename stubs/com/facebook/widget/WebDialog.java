// Stand-in for the Facebook Android SDK 3 class WebDialog: a dialog completes at once as sent.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.LocalProfile;
import com.facebook.Session;

public class WebDialog {
	public interface OnCompleteListener { void onComplete(Bundle values, FacebookException error); }

	public static class Builder {
		private final String idKey;
		private OnCompleteListener listener;

		Builder(String idKey) { this.idKey = idKey; }

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() { return new WebDialog(idKey, listener); }
	}

	/**
	 * The context, session and parameters are ignored; the SDK's dialog sends the parameters to
	 * Facebook.
	 */
	public static class RequestsDialogBuilder extends Builder {
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) { super("request"); }
	}

	public static class FeedDialogBuilder extends Builder {
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) { super("post_id"); }
	}

	private final String idKey;
	private final OnCompleteListener listener;

	WebDialog(String idKey, OnCompleteListener listener) {
		this.idKey = idKey;
		this.listener = listener;
	}

	public void show() {
		Bundle values = new Bundle();
		values.putString(idKey, LocalProfile.newId());
		if (listener != null) listener.onComplete(values, null);
	}
}
