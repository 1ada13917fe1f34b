/*
 * Sends a password-recovery request for an entered email. click_confirm rejects an empty email
 * with a toast and otherwise runs Task_ForgetPassword. That task locks the confirm button, shows
 * the loading bar, calls HttpUtils.http_forgetpassword off the main thread and then parses the
 * JSON result code. Code 0 shows a dialog whose confirm button closes the screen, and code 12
 * shows the email-not-exists toast. Any other code, including an unparseable reply, shows the
 * unknown-error toast.
 */
package com.belrador.ui;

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

public class UgameForgetPassword extends UgameActivity{

	Button btn_confirm;
	EditText et_email;
	



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ugamefun_forgetpassword);
		
		loading_bar = (ProgressBar) this.findViewById(R.id.loading_bar);
		et_email = (EditText) this.findViewById(R.id.ugamefun_forget_email);
		btn_confirm = (Button) this.findViewById(R.id.ugamefun_confirm_button);
		tv_title = (TextView) findViewById(R.id.ugamefun_logo_title);
		
		setTitle("Forget Password");
		
	}
	
	
	/**
	 * 马上找回
	 */
	public void click_confirm( View v ){
		String email = et_email.getText().toString();
		// Only an empty string is rejected; no format check happens here.
		if( email.equals("") ){
			ToastMessage(R.string.toast_forgetpsw_email_empty);
		}else{
			new Task_ForgetPassword(this).execute(email);
		}
		
		
	}
	
	/**
	 * 找回密码
	 *
	 */
	class Task_ForgetPassword extends AsyncTask<String, Void, String>{
		
		final UgameForgetPassword activity;
		Task_ForgetPassword( UgameForgetPassword a ){
			activity = a;
		}
		
		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				// An exception leaves result empty, and JSON parsing then rejects it.
				result = HttpUtils.http_forgetpassword(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			 activity.btn_confirm.setClickable(true);
			 activity .endLoading();
			 activity .logSth(result);
			 // The value -100 marks a missing or unparseable result field and matches no case, so
			 // it reaches default.
			 int re = -100;
			 try {
				re =  new JSONObject(result).getInt("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			switch ( re ) {
			case 0:
				activity.DialogShow(UgameForgetPassword.this,R.string.toast_forgetpsw_success, new UgameActivity.OnDialogClickListener() {
					@Override
					public void onClick() {
						activity.finish();
					}
				});
				break;
			case 12:
				ToastMessage(R.string.toast_forgetpsw_email_not_exists);
				break;
			default:
				ToastMessage(R.string.toast_forgetpsw_unknow_error);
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
