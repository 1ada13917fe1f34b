/*
 * Wraps a GameHelper for signing in to Google Play games services and opening achievements and
 * leaderboards. Requests go through DoGoogleThing or Login: when already signed in the action runs
 * at once, otherwise it is stored in nextStep and replayed by the sign-in listener once sign-in
 * succeeds. The host activity must pass activity results to onActivityResult so the helper can
 * finish sign-in.
 */
package com.belrador.googlegame;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.GameHelper;
import com.belrador.gamesdk.UgameLog;

public class GoogleGameManager {
	private static GoogleGameManager instance;
	/**
	 * Creates the shared instance on the first call with a non-null activity; later calls return
	 * it and ignore the activity passed, and a null activity before creation yields null.
	 */
	public static GoogleGameManager getInstance(Activity act){
		if(act ==null&&instance ==null){
			return null;
		}
		if (act != null && instance == null) {
			instance = new GoogleGameManager(act);
		}
		return instance;
	}
	public GameHelper googleGame_mHelper;
	public Activity act;
	public static enum NextStep {
		NONE, LOGIN, OpenAchievement, OpenLeadboard, GIVE_GIFT
	}
	private static String TAG = "UgameSDK";
	NextStep nextStep;
	googleGameLoginCallback callback;
	public String Leaderboareid;
	public GoogleGameManager(Activity act) {
		this.act = act;
		googleGame_mHelper = new GameHelper(this.act, 3);
		googleGame_mHelper.enableDebugLog(true);
		googleGame_mHelper.setPlusApiOptions(Plus.PlusOptions.builder().build());
		googleGame_mHelper.setup(new GameHelper.GameHelperListener() {
			@Override
			public void onSignInSucceeded() {
				String gmail = Plus.AccountApi.getAccountName(googleGame_mHelper.getApiClient());
				UgameLog.UgameSDKLog("谷歌游戏圈登陆成功:"+"邮箱:"+gmail);
				// Replays the action deferred by DoGoogleThing or Login; NONE and GIVE_GIFT do
				// nothing.
				if (nextStep != null)
					switch (nextStep) {
					case LOGIN:
						if(callback!=null) callback.onLoginSuccess(gmail);
						break;
					case OpenAchievement:
						OpenAchievements();
						break;
					case OpenLeadboard:
						OpenLeaderboard();
						break;
					default:
						break;
					}
			}
			@Override
			public void onSignInFailed() {
				UgameLog.UgameSDKLog("谷歌游戏圈登陆失败");
				// Failure reports onLoginFail whatever action was deferred, including achievement
				// or leaderboard requests.
				if(callback!=null) callback.onLoginFail();
			}
		});
		// With connect-on-start disabled before onStart, no sign-in is attempted until Login or
		// DoGoogleThing asks for one.
		googleGame_mHelper.setConnectOnStart(false);
		googleGame_mHelper.onStart(this.act);
	}
	
	public void setLeaderboardid(String id){
		Leaderboareid=id;
	}
	
	public void setCallback(googleGameLoginCallback callback){
		this.callback =callback;
	}
	
	public void DoGoogleThing(NextStep next){		
		if (googleGame_mHelper.isSignedIn()==true) {
			UgameLog.UgameSDKLog("DoGoogleThing--isConnecting");
			switch (next) {
			case LOGIN:
				if(callback!=null) callback.onLoginSuccess(Plus.AccountApi.getAccountName(googleGame_mHelper.getApiClient()));
				break;
			case OpenAchievement:
				OpenAchievements();
				break;
			case OpenLeadboard:
				OpenLeaderboard();
				break;
			default:
				break;
			}
		} else {
			UgameLog.UgameSDKLog("DoGoogleThing--NOTConnect");
			nextStep = next;
			googleGame_mHelper.beginUserInitiatedSignIn();
		}
	}
	
	/**
	 * Unlike DoGoogleThing, always starts a user sign-in even when already signed in; success
	 * arrives through onSignInSucceeded.
	 */
	public void Login(){
		nextStep = NextStep.LOGIN;
		googleGame_mHelper.beginUserInitiatedSignIn();
	}
	
	public void Logout() {
	    if (googleGame_mHelper.isSignedIn()) {
	    	googleGame_mHelper.signOut();
	    }
	}
	
	/**
	 * Does nothing when not signed in.
	 */
	public void unlockAchievements(String id){
		if(googleGame_mHelper.isSignedIn()){
			Games.Achievements.unlock(googleGame_mHelper.getApiClient(), id);
		}
	}
	
	/**
	 * Submits to the id set by setLeaderboardid; when not signed in the score is dropped.
	 */
	public void updateLoaderboardScore(long score){
		if(googleGame_mHelper.isSignedIn()){
			Games.Leaderboards.submitScore(googleGame_mHelper.getApiClient(), Leaderboareid, score);
		}
	}
	
	public void OpenAchievements(){
		UgameLog.UgameSDKLog("打开成就页面");
		act.startActivityForResult(Games.Achievements.getAchievementsIntent(googleGame_mHelper.getApiClient()),9003);
	}
	
	
	public void OpenLeaderboard(){
		// Opening a board needs an id from setLeaderboardid; a null or empty id only logs.
		if(Leaderboareid != null && !Leaderboareid.equals("")){
			UgameLog.UgameSDKLog("打开排行榜");
			act.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleGame_mHelper.getApiClient(), Leaderboareid), 9004);
		}else{
			UgameLog.UgameSDKLog("谷歌排行榜ID为空");
		}
	}
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		UgameLog.UgameSDKLog("onActivityResult" + requestCode);
		// Only request codes 9001 and 9002 reach the helper; the 9003 and 9004 codes used when
		// opening achievements and leaderboards are not forwarded.
		if (requestCode != 9001 && requestCode != 9002)
			return; 

			googleGame_mHelper.onActivityResult(requestCode, resultCode, data);
			return;
	}
}
