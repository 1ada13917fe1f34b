/*
 * Validates a change-password form and sends it to the server on a background task. click_confirm
 * reads the four fields into instance strings, checks them in a fixed order and starts
 * Task_ChangePassword only when every check passes. The task disables the confirm button and shows
 * the loading bar, then calls HttpUtils.http_changepassword off the main thread. It maps the JSON
 * result code to a toast or a success dialog. On success the activity returns RESULT_OK, with the
 * username and the new password as extras for the caller.
 */
package com.belrador.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrador.gamesdk.HttpUtils;
import com.belrador.gamesdk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UgameChangePassword extends UgameActivity{

	EditText et_username;
	EditText et_password;
	EditText et_newpassword;
	EditText et_newpassword_confirm;
	Button btn_confirm;
	
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ugamehomefun_changepassword);
		
		loading_bar = (ProgressBar) this.findViewById(R.id.loading_bar);
		et_username = (EditText) this.findViewById(R.id.ugamefun_username);
		et_password = (EditText) this.findViewById(R.id.ugamefun_password);
		et_newpassword = (EditText) this.findViewById(R.id.ugamefun_new_password);
		et_newpassword_confirm = (EditText) this.findViewById(R.id.ugamefun_new_password_confirm);
		btn_confirm = (Button) this.findViewById(R.id.ugamefun_confirm);
		tv_title = (TextView) findViewById(R.id.ugamefun_logo_title);
		
		setTitle("Modify Password");
	}
	

	/**
	 * 确认
	 */
	public void click_confirm( View v ){
		// The values are kept in fields so that the success listener can later put the username
		// and the new password into the result intent.
		username = et_username.getText().toString();
		password = et_password.getText().toString();
		newPassword = et_newpassword.getText().toString();
		newpasswordconfirm = et_newpassword_confirm.getText().toString();
		
		// Only the first failing check shows a toast, so an empty username is reported ahead of a
		// mismatched confirmation. The new password must be 6 to 18 characters inclusive, which
		// rejects lengths 5 and 19, and it must differ from the old password.
		if( username.equals("") ){
			ToastMessage(R.string.toast_change_password_username_empty);
		}else if( password.equals("") ){
			ToastMessage(R.string.toast_change_password_password_empty);
		}else if( newPassword.equals("")){
			ToastMessage(R.string.toast_change_password_new_password_empty);
		}else if( !newPassword.equals(newpasswordconfirm)){
			ToastMessage(R.string.toast_change_password_new_password_confirm_not_same);
		}else if( newPassword.length() <6 || newPassword.length() > 18 ){
			ToastMessage(R.string.toast_change_password_new_password_illegal);
		}else if( newPassword.equals(password)){
			ToastMessage(R.string.toast_change_password_tow_password_same);
		}else{
			new Task_ChangePassword(this).execute(username,password,newPassword);
		}
		
		
	}
	
	String username,password,newPassword,newpasswordconfirm;
	
	/**
	 * 
	 * 改密码
	 *
	 */
	class Task_ChangePassword extends AsyncTask<String, Void, String>{
		
		final UgameChangePassword activity;
		
		Task_ChangePassword( UgameChangePassword a ){
			activity = a;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				// Any exception leaves result as the empty string, which then fails JSON parsing
				// in onPostExecute.
				result = HttpUtils.http_changepassword(params[0], params[1], params[2]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			 // The button is made clickable again and the loading bar is hidden before parsing, so
			 // every outcome below restores the form.
			 activity.btn_confirm.setClickable(true);
			 activity.endLoading();
			 activity.logSth(result);
			 // The value -100 stays when the reply is not JSON or lacks an integer result field,
			 // and it falls to the default unknown-error toast.
			 int re = -100;
			 try {
				re =  new JSONObject(result).getInt("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			switch ( re ) {
			case 0:
				// Code 0 shows a dialog, and its confirm button hands the credentials back to the
				// caller and closes this screen.
				activity.DialogShow(getApplicationContext(),R.string.toast_change_password_success, new UgameActivity.OnDialogClickListener() {
					
					@Override
					public void onClick() {
						Intent i = new Intent();
						i.putExtra("username", username);
						i.putExtra("password", newPassword);
						activity.setResult(Activity.RESULT_OK, i);
						activity.finish();
					}
				});
				break;
			case 8:
				ToastMessage(R.string.toast_change_password_password_wrong);
				break;
			case 2:
				ToastMessage(R.string.toast_change_password_new_password_illegal);
				break;
			default:
				ToastMessage(R.string.toast_change_password_unknow_error);
				break;
			}
			
			
		}
		
		
		@Override
		protected void onPreExecute() {
			activity.btn_confirm.setClickable(false);
			activity.startLoading();
		}
	}
	
}
