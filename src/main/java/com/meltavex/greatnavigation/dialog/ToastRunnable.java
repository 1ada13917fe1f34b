/*
 * When run, shows a short toast of the stored message, using the application context of the
 * helper's activity.
 */
package com.meltavex.greatnavigation.dialog;

import android.widget.Toast;

class ToastRunnable implements Runnable {

	final FacebookManager helper;

	private final String message;

	ToastRunnable(FacebookManager helper, String message) {
		this.helper = helper;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(helper.activity.getApplicationContext(), message,
				Toast.LENGTH_SHORT).show();
	}
}
