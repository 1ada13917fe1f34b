/*
 * Acts as a single shared entry point that a host activity uses to forward lifecycle and
 * activity-result events, and to reach the Facebook, store, ad, tracking and Google game wrappers.
 * Login starts in ugameLogin. If Play Services are available and no account is stored, it tries
 * Google game sign-in and then posts the returned email to the backend in Task_googlegamelogin.
 * Otherwise it opens the UgameLogin screen. A successful backend reply reaches LoginSuccess, which
 * stores UID for later purchases and notifies the callback registered with SetLoginCallback. The
 * act field must be set by onCreate or ugameLogin before toasts or logout use it.
 */
package com.belrador.gamesdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.Session;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.belrador.ad.chartboost.chartboostClass;
import com.belrador.ad.chartboost.chartboostExitInterface;
import com.belrador.fb.FacebookClass;
import com.belrador.fb.FacebookClass.FacebookDialogCallback;
import com.belrador.fb.FacebookClass.PendingAction;
import com.belrador.gg.pay.GooglePay;
import com.belrador.gg.pay.GooglePayCallback;
import com.belrador.gg.pay.util.Purchase;
import com.belrador.googlegame.GoogleGameManager;
import com.belrador.googlegame.GoogleGameManager.NextStep;
import com.belrador.googlegame.googleGameLoginCallback;
import com.belrador.track.UMGameClass;
import com.belrador.track.appsflyerClass;
import com.belrador.ui.UgameLogin;

public class Function {
	/**
	 * Static and shared by every Task_googlegamelogin: onPreExecute assigns it and onPostExecute
	 * dismisses whichever dialog was assigned last.
	 */
	static ProgressDialog progressDialog;

	Activity act;
	/**
	 * Stays empty until LoginSuccess runs, so a purchase made before login sends an empty uid.
	 */
	String UID = "";
	private static Function instance = null;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static Function getInstance() {
		if (instance == null) {
			instance = new Function();
		}
		return instance;
	}
	
	public void logSth(String str){
		UgameLog.UgameSDKLog(str);
	}

	// FB share
	public void shareFB(Activity activity, Bitmap img,
			FacebookDialogCallback callback) {
		// The image and callback are stored before doFB is called, so the POST_PHOTO action has
		// something to post.
		FacebookClass.getInstance().setFbShare(img, callback);
		FacebookClass.getInstance().doFB(PendingAction.POST_PHOTO);
	}
	
	public void testpay(){
		UMGameClass.getInstance().pay(11.0);
	}
	
	public void testFB(){
		FacebookClass.getInstance().EVENT_NAME_PURCHASED(3.0);
	}
	
	public void initGooglePay(Activity activity,String googlePayBase64Str,GooglePayCallback callback){
		GooglePay.getInstance().InitGooglePay(activity,googlePayBase64Str,callback);
	}
	
	public void GooglePayBuy(String productID, 
			   String price,
			   int requestCode,
			   String rolename,
			   String sid){
		// Adds the UID saved by the last LoginSuccess to the purchase details the caller passes
		// in.
		GooglePay.getInstance().buySth(UID, productID, price, requestCode, rolename, sid);
	}
	
	public void GooglePayConsumeAysc(Purchase purchase){
		GooglePay.getInstance().buySkuConsumeAysc(purchase);
	}
	
	// interstitialAD
	public void showInterstitiaAd() {
		chartboostClass.getInstance().showInterstitial();
	}

	// ShowMoreGames
	public void ShowMoreApps() {
		chartboostClass.getInstance().ShowMoreApps();
	}

	// ExitGame
	public void ExitApp(chartboostExitInterface cei) {
		chartboostClass.getInstance().ExitAPP(cei);
	}

	public void openGoogleGameLeaderboard(String leaderboardid) {
		// A null manager means Google game features are unavailable, so the user gets a toast
		// instead of the leaderboard.
		if (GoogleGameManager.getInstance(null) != null) {
			GoogleGameManager.getInstance(null).setLeaderboardid(leaderboardid);
			GoogleGameManager.getInstance(null).DoGoogleThing(
					NextStep.OpenLeadboard);
		} else {
			ToastMessage(R.string.cant_in_app);
		}
	}

	public void unlockGoogleGameAchievements(String achievementid) {
		// Unlike the open methods, this does nothing at all when there is no manager.
		if (GoogleGameManager.getInstance(null) != null) {
			GoogleGameManager.getInstance(null)
					.unlockAchievements(achievementid);
		}
	}

	public void openGoogleGameAchievements() {
		if (GoogleGameManager.getInstance(null) != null) {
			GoogleGameManager.getInstance(null).DoGoogleThing(
					NextStep.OpenAchievement);
		} else {
			ToastMessage(R.string.cant_in_app);
		}
	}

	public void updateGoogleGameLeaderboardScore(String leaderboardid,
			long newscore) {
		if (GoogleGameManager.getInstance(null) != null) {
			// The id is set first because updateLoaderboardScore takes only the score.
			GoogleGameManager.getInstance(null).setLeaderboardid(leaderboardid);
			GoogleGameManager.getInstance(null).updateLoaderboardScore(newscore);
		}
	}

	/**
	 * Each handler receives every result in turn, so each one must ignore request codes it does
	 * not own.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		onGoogleGameActivityResult(requestCode, resultCode, data);
		GooglePayonActivityResult(requestCode, resultCode, data);
		FacebookClass.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}

	public void onCreate(Activity act, Bundle savedInstanceState) {
		// Kept so that ToastMessage and ugameLogout have a context.
		this.act = act;
		FacebookClass.getInstance().oncreate(act, savedInstanceState);
		UMGameClass.getInstance().initUMGame(act);
	}

	public void onPause(Activity act) {
		UMGameClass.getInstance().onPause(act);
	}

	public void onResume(Activity act) {
		FacebookClass.getInstance().ActivateApp();
		UMGameClass.getInstance().onResume(act);
	}

	// setter appsFlyer
	public void setAppsflyer(Activity act, String appsflyer_key) {
		appsflyerClass.getInstance().setAppsflyer(act, appsflyer_key);
	}

	public void setChartboost(Activity act, String chartboost_id,
			String chartboost_sig) {
		chartboostClass.getInstance().setChartboost(act, chartboost_id,
				chartboost_sig);
	}

	// GooglePay
	private void GooglePayonActivityResult(int requestCode, int resultCode,
			Intent data) {
		GooglePay.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	private void onGoogleGameActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (GoogleGameManager.getInstance(null) != null) {
			GoogleGameManager.getInstance(null).onActivityResult(requestCode,
					resultCode, data);
		}
	}

	public UgameLoginCallback loginCallback;

	public void LoginSuccess(String uid, int isnew) {
		UID = uid;
		// Registration is tracked only when the backend marks the account as new, that is when
		// isnew is 1.
		if (isnew == 1) {// isNEW
			appsflyerClass.getInstance().TrackRegistration();
		}
		// Without a callback, UID is still stored, but the tracking user id is not set and the
		// host is never told about the login.
		if (null != loginCallback) {
			appsflyerClass.getInstance().setAppUserId(uid);
			loginCallback.LoginSuccess(uid);
		} else {
			logSth("loginCallback为空，请先调用com.belrador.gamesdk.Function.SetLoginCallback()函数！");
		}

	}
	
	/**
	 * Must run before any HttpUtils request, because every request is built from url_head and
	 * signed with gameid and secretkey.
	 */
	public void setSdkInfo(String url_head,int gameid,String secretkey){
	    HttpUtils.url_head=url_head;
	    HttpUtils.gameid=gameid;
	    HttpUtils.secretkey=secretkey;
	}

	public void SetLoginCallback(UgameLoginCallback callback) {
		this.loginCallback = callback;
	}

	/**
	 * Counts Google sign-in failures. The first failure only moves it to 1, and every later
	 * failure opens UgameLogin; nothing shown resets it.
	 */
	public int GoogleGameLoginFailNum = 0;

	/**
	 * Incremented on each ugameLogin call and used only in a log line.
	 */
	public int loginCount=0;
	public void ugameLogin(final Activity act) {
		loginCount++;
		logSth("aaaaaaaaaaa"+loginCount);
		this.act = act;
		String[] un_psw = Ini.get_un_psw(act);
		String un = un_psw[0];
		String psw = un_psw[1];
		// Zero is the success result of isGooglePlayServicesAvailable. Both the stored name and
		// the stored password must be empty for the Google path to be taken.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(act) == 0
				&& (un.equals("") && psw.equals(""))) {
			logSth("有谷歌服务并且没有存储账号密码");
			
			// The callback is set before Login() so that the result of this sign-in attempt
			// reaches it.
			GoogleGameManager.getInstance(act).setCallback(
					new googleGameLoginCallback() {
						@Override
						public void onLoginFail() {
							logSth("abcv"+GoogleGameLoginFailNum);
							UgameLog.UgameSDKLog("onLoginFail");
							switch (GoogleGameLoginFailNum) {
							case 0:
								GoogleGameLoginFailNum = 1;
								break;
							case 1:
								Intent intent = new Intent();
								intent.setClass(act, UgameLogin.class);
								act.startActivity(intent);
								break;
							}
						}

						@Override
						public void onLoginSuccess(String gplus_account_mail) {
							UgameLog.UgameSDKLog("onLoginSuccess");
							// The backend call runs off the UI thread, and its JSON reply is
							// handled in onPostExecute.
							new Task_googlegamelogin().execute(gplus_account_mail);
						}

					});
			GoogleGameManager.getInstance(act).Login();
		}else{
			logSth("没有谷歌服务，直接ugame登录");
			// Reached when Play Services are missing or an account is already stored.
			Intent intent=new Intent();
			intent.setClass(act, UgameLogin.class);
			act.startActivity(intent);
		}
	}

	/**
	 * Signs out of Google games and Facebook, then blanks the stored account, so the next
	 * ugameLogin can take the Google path again.
	 */
	public void ugameLogout() {
		logSth("清除谷歌游戏圈");
		if (GoogleGameManager.getInstance(null) != null) {
			GoogleGameManager.getInstance(null).Logout();
		}
		if (Session.getActiveSession() != null) {
			logSth("清除FB登陆");
			Session.getActiveSession().closeAndClearTokenInformation();
		}
		logSth("清除正常登陆");
		Ini.record_un_psw(act, "", "");

	}
	
	final void ToastMessage(int stringRes) {
		// Uses act to resolve the text, so act must already be set.
		Toast.makeText(act, act.getResources().getString(stringRes),
				Toast.LENGTH_SHORT).show();
	}
	
	

	
	/**
	 * Takes the Google account email as params[0] and returns the backend reply, or an empty
	 * string if the request threw.
	 */
	public class Task_googlegamelogin extends AsyncTask<String, Void, String> {
		@Override  
	    protected void onPreExecute() {
			progressDialog = ProgressDialog.show(act, "", "Loading...");  
		}  
		@Override
		protected String doInBackground(String... params) {
			String result="";
			try {
				result=HttpUtils.http_gglogin(params[0]);
			} catch (Exception e) {
				e.printStackTrace(); 
			}
			
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();  
			logSth(result);
			logSth(result);
			// The -100 default sends any parse failure to the unknown-error toast. An empty reply
			// fails in the JSONObject constructor, so r stays -100.
			int r=-100;
			String uid="";
			int isnew=0;
	    	try {
	    		JSONObject json=new JSONObject(result);
	    		r=json.getInt("result");
	    		// If "result" parses as 0 but "uid" is missing, uid stays empty and the login-fail
	    		// toast is shown.
	    		uid=json.getString("uid");
	    		isnew=json.getInt("isnew");
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	switch (r) {
			// The backend uses 9 for a locked account.
			case 9:
				ToastMessage(R.string.toast_login_account_lock);
				break;
			case 0:
				if(!uid.equals("")){
					LoginSuccess(uid, isnew);
				}else{
					ToastMessage(R.string.toast_login_fail);
				}
				break;
			default:
				ToastMessage(R.string.toast_login_unknow_error);
				break;
			}
		}
	}

}
