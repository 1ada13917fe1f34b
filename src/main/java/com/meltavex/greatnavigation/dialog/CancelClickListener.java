/*
 * Closes the share dialog it was created with when the cancel button is clicked, without sending
 * anything.
 */
package com.meltavex.greatnavigation.dialog;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
	final ShareDialog dialog;

	CancelClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
