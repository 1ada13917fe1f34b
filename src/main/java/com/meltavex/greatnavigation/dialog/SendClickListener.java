/*
 * On send, closes the share dialog, copies the text from ShareDialog's static input field into
 * Cocos2dxActivity.inputStr, and posts a message with what set to 5 to Cocos2dxActivity.handler.
 */
package com.meltavex.greatnavigation.dialog;

import android.os.Message;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxActivity;

class SendClickListener implements android.view.View.OnClickListener {
	final ShareDialog dialog;

	SendClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// Reads the static field that ShareDialog.onCreate assigns, so a share dialog must have
		// been created before this runs.
		Cocos2dxActivity.inputStr = ShareDialog.shareInput.getText().toString();
		Message msg = new Message();  
        msg.what = 5;  
        Cocos2dxActivity.handler.sendMessage(msg); 
	}
}
