/*
 * Share dialog built from the dialog_share layout. It fills an editable field with the game's
 * share string, shows the bitmap held in Cocos2dxActivity.screenBitmap, and gives the send and
 * cancel buttons their listeners. The input field and the character counter sit in static fields,
 * so other classes such as SendClickListener can reach them without a reference to the dialog.
 */
package com.meltavex.greatnavigation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.greatnavigation.GreatNavigation;
import com.meltavex.greatnavigation.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ShareDialog extends Dialog {
	/**
	 * Reassigned on every onCreate, so it always points at the field of the most recently created
	 * dialog.
	 */
	public static EditText shareInput;
	public static TextView charCount;
	Context context;

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);

		shareInput = (EditText) findViewById(R.id.shareInput);
		shareInput.setText(GreatNavigation.getShareString());
		// The watcher is added after setText, so filling in the initial share string does not
		// trigger it.
		shareInput.addTextChangedListener(new TextLimitWatcher());

		charCount = (TextView) findViewById(R.id.charCount);

		ImageView shareScreen = (ImageView) findViewById(R.id.shareScreen);
		shareScreen.setImageBitmap(Cocos2dxActivity.screenBitmap);

		Button shareBtn = (Button) findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(new SendClickListener(this));
		Button cancelBtn = (Button) findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new CancelClickListener(this));
	}

	@Override
	protected void onStop() {
		Log.d("TAG", "+++++++++++++++++++++++++++");

	}
}
