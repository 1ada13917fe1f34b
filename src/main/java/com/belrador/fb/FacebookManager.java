package com.belrador.fb;

import android.app.Activity;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.belrador.gamesdk.UgameLog;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The static Activity is replaced on every getInstance call, so all later requests use the
 * Activity passed most recently.
 */
public class FacebookManager {
	public enum FBNextStep {
		NONE, LOGIN, SHARE
	};

	FBNextStep nextstep;
	static String TAG = "UgameSDK";
	private static FacebookManager instance;
	private Session.StatusCallback loginStatusCallback = new SessionStatusCallback();
	private String PERMISSION = "publish_actions";
	private static Activity act;
	private ExecutorService executor = Executors.newFixedThreadPool(5);

	FacebookLoginCallback fblogincallback;

	private boolean canPresentShareDialog() {
		return FacebookDialog.canPresentShareDialog(act,
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
	}

	public static FacebookManager getInstance(Activity act) {
		FacebookManager.act = act;
		if (instance == null) {
			instance = new FacebookManager();
		}
		return instance;
	}

	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null
				&& session.getPermissions().contains(PERMISSION);
	}

	/**
	 * Requires an active session, since it is used without a null check. If the session is open
	 * without publish_actions, that permission is requested. If it is not open, a session is
	 * opened with login UI. nextstep becomes SHARE, so once that session opens the status callback
	 * runs this again to request the permission.
	 */
	public void doShare() {
		nextstep = FBNextStep.SHARE;
		Session session = Session.getActiveSession();
		if (session.isOpened()) {
			if (hasPublishPermission()) {
				logSth("分享1111");
			} else {
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
						act, PERMISSION);
				Session.getActiveSession().requestNewPublishPermissions(
						newPermissionsRequest);
			}
		} else {
			Session.openActiveSession(act, true, loginStatusCallback);
		}
	}



	/*
	 * 帳號狀態
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			Log.d(TAG, state.toString());
			if (exception != null) {
				Log.d(TAG, exception.toString());
			}
			// Acts on a LOGIN once, then clears it; continues a SHARE while the session opens
			// without an error. A session still opening is waited for.
			if (session.isOpened()) {

				if (nextstep == FBNextStep.LOGIN) {
					Log.d(TAG, "SessionStatusCallback true");
					nextstep = FBNextStep.NONE;
					requestMyAccount();
				}

				if (nextstep == FBNextStep.SHARE && exception == null) {
					doShare(); // 真正要进行的操作
				}

			} else if (session.isClosed()) {
				if (nextstep == FBNextStep.LOGIN) {
					Log.d(TAG, "SessionStatusCallback false");
					nextstep = FBNextStep.NONE;
					// setCallback must be called before login; fblogincallback is used here
					// without a null check.
					fblogincallback.LoginFail();
				}
			}
		}
	}

	/**
	 * Log诶
	 */
	public void logSth(String msg) {
		UgameLog.UgameSDKLog(msg);
	}

	public void login() {
		// Set before opening, so the status callback sees LOGIN when the session opens.
		nextstep = FBNextStep.LOGIN;
		Log.d(TAG, "login");
		Session session = Session.getActiveSession();
		if (session != null && !session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(act)
					.setPermissions(Arrays.asList("email"))
					.setCallback(loginStatusCallback));

		} else {

			Session.openActiveSession(act, true, loginStatusCallback);
		}
	}

	/*
	 * 请求facebook用户数据
	 */
	public void requestMyAccount() {
		Log.d(TAG, "requestMyAccount");
		Session session = Session.getActiveSession();
		// Returns without notifying either LoginSuccess or LoginFail.
		if (!session.isOpened())
			return;

		Log.d(TAG, "requestMyAccount session isOpened");
		Request me = Request.newMeRequest(session,
				new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user, Response response) {
						Log.d(TAG, "onCompleted" + user);
						FacebookRequestError error = response.getError();
						if (error == null) {
							String name = user.getName();
							String id = user.getId();
							fblogincallback.LoginSuccess(id, name);

						} else {
							fblogincallback.LoginFail();
							Log.d("error", error.toString());
						}
					}

				});
		me.executeAsync();

	}

	/*
	 * 设定回传loginSuccess及LoginFail
	 */
	public void setCallback(FacebookLoginCallback fbcb) {
		fblogincallback = fbcb;
	}

}
