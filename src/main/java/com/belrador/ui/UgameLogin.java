/*
 * Login screen that signs in with a username and password or through Facebook, and opens the
 * register, forgot-password and change-password screens for a result. onCreate fills the fields
 * from Ini.get_un_psw and sets up FacebookClass. onActivityResult forwards every result to
 * FacebookClass and copies credentials returned by register or change-password into the fields.
 * Task_login and Task_fblogin post the credentials through HttpUtils off the main thread. On
 * result code 0 with a non-empty uid, they pass the uid and a flag to Function.LoginSuccess and
 * close the screen.
 */
package com.belrador.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.belrador.fb.FacebookClass;
import com.belrador.fb.FacebookClass.PendingAction;
import com.belrador.fb.FacebookLoginCallback;
import com.belrador.gamesdk.Function;
import com.belrador.gamesdk.HttpUtils;
import com.belrador.gamesdk.Ini;
import com.belrador.gamesdk.R;
import com.belrador.gamesdk.UgameLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UgameLogin extends UgameActivity {

	

	EditText et_username;
	EditText et_password;
	Button btn_login;
	
	/**
	 * Facebook 登入按钮
	 */
	Button btn_fblogin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ugamefun_login);
		UgameLog.UgameSDKLog("打开登陆界面");

		loading_bar = (ProgressBar) this.findViewById(R.id.loading_bar);
		et_username = (EditText) this.findViewById(R.id.ugamefun_login_username);
		et_password = (EditText) this.findViewById(R.id.ugamefun_login_password);
		btn_login = (Button) this.findViewById(R.id.ugamefun_login_button);
		btn_fblogin = (Button) this.findViewById(R.id.facebook_login_button);
		
		
		// Entries 0 and 1 of the returned array prefill the username and password fields.
		String[] un = Ini.get_un_psw(UgameLogin.this);
		username = un[0];
		password = un[1];
		et_username.setText(username);
		et_password.setText(password);
		
		
		FacebookClass.getInstance().oncreate( UgameLogin.this, savedInstanceState );
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UgameLog.UgameSDKLog("login--onActivityResult");
		
		// Every result goes to FacebookClass first, whatever its request code, and only then is
		// matched against this screen's own codes.
		FacebookClass.getInstance().onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		// After a registration returns RESULT_OK, its credentials fill the fields, registerok
		// becomes 1 and performClick simulates a tap on the login button. data is read only when
		// resultCode is RESULT_OK.
		case requsetRegister:
			if ( resultCode == RESULT_OK ) {// 注册成功
				String u = data.getStringExtra("username");
				String p = data.getStringExtra("password");
				et_username.setText(u);
				et_password.setText(p);
				registerok = 1;
				btn_login.performClick();
			}
			break;
		case requsetChangepassword:
			if ( resultCode == RESULT_OK ) {// 修改密码成功
				String u = data.getStringExtra("username");
				String p = data.getStringExtra("password");
				et_username.setText(u);
				et_password.setText(p);
			}
			break;
		// The forgot-password screen returns nothing to handle, so this case shares the default
		// branch.
		case requsetForgetpassword:
		default:
			break;
		}
	}

	/**
	 * Distinct request codes let onActivityResult tell which child screen returned.
	 */
	final int requsetRegister = 10001;
	final int requsetForgetpassword = 10002;
	final int requsetChangepassword = 10003;
	
	
	/**
	 * 打开注册界面
	 */
	public void doUgamefunRegister( View v  ){
		Intent it = new Intent();
		it.setClass(getApplicationContext(), UgameRegister.class);
		startActivityForResult(it, requsetRegister);
	}
	
	
	/**
	 * 忘记密码
	 */
	public void click_forgetpassword(View v) {
		Intent it = new Intent();
		it.setClass( getApplicationContext() ,UgameForgetPassword.class);
		startActivityForResult(it, requsetForgetpassword);
	}
	
	/**
	 * 修改密码页面
	 */
	public void click_changepassword( View v ){
		Intent it = new Intent();
		it.setClass(getApplicationContext() , UgameChangePassword.class);
		startActivityForResult(it, requsetChangepassword);
	}
	
	
	/**
	 * 点击fb登入
	 */
	public void click_fblogin(View v){
		// A callback is set on each click before doFB starts the login. On success, the Facebook
		// uid and access token are passed to Task_fblogin.
		FacebookClass.getInstance().setCallback(new FacebookLoginCallback() {
			
			@Override
			public void LoginSuccess(String uid, String access_token) {
				logSth("Facebook 登陆成功" + uid);
				new Task_fblogin(UgameLogin.this ).execute( new String[]{uid,access_token});
			}
			
			@Override
			public void LoginFail() {
				logSth( "Facebook 登陆失败" );
			}
		});
		FacebookClass.getInstance().doFB( PendingAction.LOGIN );
	}
	
	
	String username, password;
	

	/**
	 * 点击登入
	 */
	public void click_login(View v) {
		// The inputs are saved in fields because Task_login later records activity.username and
		// activity.password after a successful login.
		username = et_username.getText().toString();
		password = et_password.getText().toString();
		
		if (username.equals("")) {
			ToastMessage(R.string.toast_login_username_empty);
		} else if (password.equals("")) {
			ToastMessage(R.string.toast_login_password_empty);
		} else {
			new Task_login( UgameLogin.this ).execute(username, password);
		}
	}
	
	

	/**
	 * 
	 * 登陆
	 * 
	 * 
	 */
	class Task_login extends AsyncTask<String, Void, String> {

		final UgameLogin activity;

		Task_login(UgameLogin a) {
			activity = a;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				// An exception leaves result empty; JSON parsing then fails and re stays -100.
				result = HttpUtils.http_login(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			 activity.endLoading();
			 activity.btn_login.setClickable(true);
			 activity.logSth(result);
			 // If the reply parses but has no uid, getString throws after re was already set, so
			 // re can be 0 while uid stays empty and the check below shows the login-fail toast.
			 int re = -100;
			 String uid = "";
			 try {
				JSONObject json = new JSONObject(result);
				re = json.getInt("result");
				uid = json.getString("uid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			 
			switch (re) {
			case 0:
				if (!uid.equals("")) {//登陆成功
					ToastMessage(R.string.toast_login_success);
					// registerok is 1 after an automatic login that follows registration and 0
					// otherwise. Credentials are recorded only on this success path.
					Function.getInstance().LoginSuccess( uid ,activity.registerok);
					Ini.record_un_psw(activity, activity.username, activity.password);
					activity.finish();
				} else {
					ToastMessage(R.string.toast_login_fail);
				}
				break;
			case 7:
				ToastMessage(R.string.toast_login_username_not_exists);
				break;
			case 8:
				ToastMessage(R.string.toast_login_password_wrong);
				break;
			case 9:
				ToastMessage(R.string.toast_login_account_lock);
				break;
			case 10:
				ToastMessage(R.string.toast_login_unknow_error);
				break;
			default:
				ToastMessage(R.string.toast_login_unknow_error);
				break;
			}

		}

		@Override
		protected void onPreExecute() {
			activity.btn_login.setClickable(false);
			activity.startLoading();
		}
	}
	
	/**
	 * 
	 * Facebook 登陆
	 * 
	 * 
	 */
	class Task_fblogin extends AsyncTask<String, Void, String> {

		final UgameLogin activity;

		Task_fblogin(UgameLogin a) {
			activity = a;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				result = HttpUtils.http_fblogin(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			 activity.endLoading();
			 activity.btn_fblogin.setClickable(true);
			 activity.logSth(result);
			 int re = -100;
			 // isnew defaults to 0 and is read last, so a reply without it still keeps re and uid.
			 int isnew = 0;
			 String uid = "";
			 try {
				JSONObject json = new JSONObject(result);
				re = json.getInt("result");
				uid = json.getString("uid");
				isnew = json.getInt("isnew");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			 
			switch (re) {
			case 0:
				if (!uid.equals("")) {//登陆成功
					ToastMessage(R.string.toast_login_success);
					// For Facebook logins, the server's isnew flag takes the place of registerok,
					// and no credentials are recorded.
					Function.getInstance().LoginSuccess( uid,isnew );
					activity.finish();
				} else {
					ToastMessage(R.string.toast_login_fail);
				}
				break;
			case 9:
				ToastMessage(R.string.toast_login_account_lock);
				break;
			default:
				ToastMessage(R.string.toast_login_unknow_error);
				break;
			}

		}

		@Override
		protected void onPreExecute() {
			activity.btn_fblogin.setClickable(false);
			activity.startLoading();
		}
	}

	/**
	 * Set to 1 by a successful registration result and never reset in this class, so every later
	 * login from this activity instance also passes 1.
	 */
	int registerok = 0;

	@Override
	public void logSth(String s) {
		UgameLog.UgameSDKLog(s);
	}
}
