/*
 * Base activity for the account screens that gives subclasses logging, short toasts from string
 * resources, a loading indicator and a reusable full-screen message popup with one confirm button.
 * Subclasses must assign loading_bar and tv_title in onCreate after setContentView, because
 * startLoading, endLoading, setTitle and DialogShow all dereference them.
 */
package com.belrador.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrador.gamesdk.R;
import com.belrador.gamesdk.UgameLog;

public class UgameActivity extends Activity{
	String LOG = "UgameSDK";
	
	PopupWindow pop_dialog;
	Button pop_dialog_confirm;
	TextView tv_dialog_msg,tv_dialog_title;
	

	ProgressBar loading_bar;
	
	TextView tv_title;
	

	public void logSth( String s ){
		UgameLog.UgameSDKLog(s);
	}
	

	public void ToastMessage( int resId ){
		Toast.makeText(getApplicationContext(), getResources().getString(resId), Toast.LENGTH_SHORT).show();
	}
	
	public void startLoading(){
		loading_bar.setVisibility(View.VISIBLE);
	}
	
	public void endLoading(){
		loading_bar.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * The popup, its button and its text views are inflated on the first call and then reused, so
	 * later calls only swap the click listener and the message text. The confirm button dismisses
	 * the popup before it calls listener.onClick, and loading_bar serves as the anchor view for
	 * showAtLocation.
	 */
	public void DialogShow( Context context,int resId , final OnDialogClickListener listener){
		if( pop_dialog == null){
			View pop = LayoutInflater.from(context).inflate(R.layout.pop_message, null);
			
			pop_dialog = new PopupWindow(pop , LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT);
			pop_dialog.setFocusable(true);
			
			pop_dialog_confirm = (Button) pop.findViewById(R.id.button1);
			
			tv_dialog_msg = (TextView) pop.findViewById(R.id.tv_message);
			tv_dialog_title = (TextView) pop.findViewById(R.id.tv_title);
		}
		
		
		
		pop_dialog_confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop_dialog.dismiss();
				listener.onClick();
			}
		});
		
		tv_dialog_msg.setText(context.getResources().getString(resId));
		
		pop_dialog.showAtLocation( loading_bar, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 设置标题
	 */
	public void setTitle(String s){
		tv_title.setText(s);
	}
	
	public void click_back(View v) {
		finish();
	}
	

	/**
	 * Callback that DialogShow runs after the confirm button has dismissed its popup.
	 */
	interface OnDialogClickListener{
		void onClick();
	}
}
