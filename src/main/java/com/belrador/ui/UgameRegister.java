/*
 * Runs a sign-up screen. confirm_register reads the four input fields and checks them locally,
 * stopping at the first failure with a toast. If all checks pass, it starts Task_register. That
 * task disables the button and shows loading, sends the data through HttpUtils.http_register off
 * the main thread, then reads the numeric "result" from the JSON reply. On success it shows a
 * dialog whose click returns the username and password with RESULT_OK and closes the activity.
 * onCreate must bind the views first, because the other code reads them.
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

public class UgameRegister extends UgameActivity{
	EditText et_username;
	EditText et_psw;
	EditText et_confirm_psw;
	EditText et_email;
	Button btn_register;

	String username;
	String psw;
	String confirm_psw;
	String email;
	
	/**
	 * Static nested task that holds the activity through an explicit field instead of an implicit
	 * outer reference.
	 */
	static class Task_register extends AsyncTask<String, Void, String> {

		UgameRegister register = null;

		Task_register(UgameRegister r) {
			register = r;
		}

		@Override
		protected String doInBackground(String... username_password) {
			// arg---0:username arg---1:password arg---2:email
			String result = "";
			try {
				result = HttpUtils.http_register(username_password[0],
						username_password[1], username_password[2]);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			register.btn_register.setClickable(true);
			register.endLoading();
			register.logSth(result);

			// -100 stays when the reply is not JSON or lacks "result", so it falls into the
			// default branch.
			int parse = -100;
			try {
				parse = new JSONObject(result).getInt("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			switch (parse) {
			// Success reads the username and psw fields saved by confirm_register, not the current
			// text of the inputs.
			case 0:
				register.DialogShow(register, R.string.toast_register_success,
						new OnDialogClickListener() {
							@Override
							public void onClick() {
								Intent i = new Intent();
								i.putExtra("username", register.username);
								i.putExtra("password", register.psw);
								register.setResult(Activity.RESULT_OK, i);
								register.finish();
							}
						});
				break;

			case 1:
				register.ToastMessage(R.string.toast_register_username_illegal);
				break;
			case 2:
				register.ToastMessage(R.string.toast_register_psssword_illegal);
				break;
			case 3:
				register.ToastMessage(R.string.toast_register_email_illegal);
				break;
			case 4:
				register.ToastMessage(R.string.toast_register_username_exists);
				break;
			default:
				register.ToastMessage(R.string.toast_register_fail);
				break;
			}
		}

		@Override
		protected void onPreExecute() {
			// Blocks repeat taps while a request is pending; onPostExecute makes the button
			// clickable again.
			register.btn_register.setClickable(false);
			register.startLoading();

		}
	}

	public void confirm_register(View v) {
		username = et_username.getText().toString();
		psw = et_psw.getText().toString();
		confirm_psw = et_confirm_psw.getText().toString();
		email = et_email.getText().toString();

		// 本地验证
		// 用户名不为空
		if (username.equals("")) {
			ToastMessage(R.string.toast_register_username_empty);
			return;
		} else if (username.length() < 6 || username.length() > 18) {
			ToastMessage(R.string.toast_register_username_illegal);
			return;
		}
		if (psw.equals("")) {
			ToastMessage(R.string.toast_reigster_password_empty);
			return;
		} else if (psw.length() < 6 || psw.length() > 18) {
			ToastMessage(R.string.toast_register_psssword_illegal);
			return;
		}
		if (!confirm_psw.equals(psw)) {
			ToastMessage(R.string.toast_register_tow_password_not_same);
			return;
		}

		if (email.equals("")) {
			ToastMessage(R.string.toast_register_email_empty);
			return;
		} else if (!email.contains("@") || !email.contains(".")
				|| email.indexOf("@") < 1 || email.indexOf("@") > 18) {
			ToastMessage(R.string.toast_register_email_illegal);
			return;
		}

		Task_register register = new Task_register(this);
		// Arguments go in the order doInBackground expects: username, password, email.
		register.execute(username, psw, email);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ugamefun_register);
		loading_bar = (ProgressBar) findViewById(R.id.loading_bar);
		et_username = (EditText) findViewById(R.id.ugamefun_register_username);
		et_psw = (EditText) findViewById(R.id.ugamefun_regiser_password);
		et_confirm_psw = (EditText) findViewById(R.id.ugamefun_comfirm_password);
		et_email = (EditText) findViewById(R.id.ugamefun_register_email);
		btn_register = (Button) findViewById(R.id.ugamefun_register_request);
		tv_title = (TextView) findViewById(R.id.ugamefun_logo_title);
		setTitle("Register");
	}

}
