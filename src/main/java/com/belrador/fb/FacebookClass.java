/*
 * Wraps the Facebook Android SDK's session login, Graph "me" request, share dialogs and app-event
 * logging behind one lazily created shared instance tied to a single Activity. oncreate must run
 * first: it stores the Activity, builds the UiLifecycleHelper bound to the session status
 * callback, takes the app-events logger from it and creates the native-dialog callback. The host
 * Activity must forward onActivityResult so that native share results reach that callback. doFB
 * records a PendingAction, which onSessionStateChange acts on when the session opens or closes.
 * Login results go to the FacebookLoginCallback set by setCallback, and share results go to the
 * FacebookDialogCallback handed to FbShare or staged by setFbShare.
 */
package com.belrador.fb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.FacebookDialog.PendingCall;
import com.facebook.widget.WebDialog;
import com.belrador.gamesdk.UgameLog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

public class FacebookClass {
	/**
	 * Created on the first getInstance call, so every field below is shared by all callers of
	 * getInstance.
	 */
	private static FacebookClass instance;
	private AppEventsLogger logger;
	private UiLifecycleHelper uiHelper;
	/**
	 * Set only by oncreate; login, share, toast and event logging all build on it, so oncreate
	 * must come first.
	 */
	Activity act;
/**
 * fb回调
 */
	private Session.StatusCallback StatusCallback = new SessionStatusCallback();
	/**
	 * Dereferenced without a null check on login failure and in the "me" request callback, so
	 * setCallback must run before doFB(LOGIN).
	 */
	FacebookLoginCallback fblogincallback;
	public enum PendingAction {
		NONE, LOGIN, POST_PHOTO
	};
	/**
	 * Written by doFB and read, then cleared, by onSessionStateChange; it links a request made
	 * before login to the session callback that follows it.
	 */
	PendingAction pendingAction = PendingAction.NONE;
	private String PERMISSION = "publish_actions";
	// 取得要貼上的文章內容
	String TEMP_caption;
	String TEMP_description;
	String TEMP_link;
	String TEMP_name;
	String TEMP_pictureurl;
	String TEMP_text;
	/**
	 * Staged by the Bitmap overload of setFbShare and read by shareBitMap, which can run later
	 * from the session callback.
	 */
	Bitmap TEMP_photos;
	FacebookDialogCallback TEMP_fdcb;

	/**
	 * Overwritten by each FbShare call, so dialogCallback and the feed dialog listener report only
	 * to the most recent share's callback.
	 */
	FacebookDialogCallback facebookdialogCallback;

	/**
	 * Built in oncreate and passed to uiHelper from onActivityResult, where the native share
	 * dialog's result is matched to the tracked call.
	 */
	public FacebookDialog.Callback dialogCallback;

	/*
	 * fb分享回调
	 */
	public interface FacebookDialogCallback {

		public void onShareResult(boolean isshare, String fbid);
	}

	/**
	 * Checks the basic link-share feature; the Bitmap overload of FbShare checks the PHOTOS
	 * feature instead.
	 */
	private boolean canPresentShareDialog() {
		return FacebookDialog.canPresentShareDialog(act,
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
	}

	private
	FacebookDialog.PhotoShareDialogBuilder createShareDialogBuilderForPhoto(
			Bitmap... photos) {
		// The varargs array is wrapped as a list, so a single Bitmap becomes a list of one photo.
		return new FacebookDialog.PhotoShareDialogBuilder(act)
				.addPhotos(Arrays.asList(photos));
	}

	public static FacebookClass getInstance() {
		if (instance == null) {
			instance = new FacebookClass();
		}
		return instance;
	}

	/**
	 * Only POST_PHOTO has work here; LOGIN is handled directly in onSessionStateChange, and NONE
	 * does nothing.
	 */
	private void handlePendingAction() {
		switch (pendingAction) {
		case POST_PHOTO:
			shareBitMap();
			break;
		default:
			break;
		}
	}

	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null
				&& session.getPermissions().contains(PERMISSION);
	}

	/**
	 * 第零步 初始化
	 */
	public void oncreate(Activity act, Bundle savedInstanceState) {
		this.act = act;
		// The helper needs both the Activity and the status callback, and its onCreate must run
		// before the logger is taken from it.
		uiHelper = new UiLifecycleHelper(this.act, StatusCallback);
		uiHelper.onCreate(savedInstanceState);
		logger = uiHelper.getAppEventsLogger();
		/**
		 * 快速分享的actiity回调
		 */
		dialogCallback = new FacebookDialog.Callback() {
			@Override
			public void onComplete(PendingCall pendingCall, Bundle data) {
				String postId = FacebookDialog.getNativeDialogPostId(data);
                String gesture = FacebookDialog.getNativeDialogCompletionGesture(data);
				FacebookDialog.getNativeDialogDidComplete(data);
				logSth("Success!" + data.toString());

                if(facebookdialogCallback != null){
                    // Only the completion gesture "post" counts as shared; a cancel or any other
                    // gesture reports false, still passing whatever post id came back.
                    if("post".equals(gesture)){

                        facebookdialogCallback.onShareResult(true,postId);
                    }else{

                        facebookdialogCallback.onShareResult(false,postId);
                    }
                }
			}

			@Override
			public void onError(PendingCall pendingCall, Exception error,
					Bundle data) {

				if(facebookdialogCallback != null){
					// A native dialog error is reported as not shared, with an empty id.
					facebookdialogCallback.onShareResult(false,"");
				}
			}
		};
	}

	/*
	 * 帳號狀態
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	}

	/**
	 * Runs on every session state change, not only the one started by login. pendingAction is
	 * reset once it has been handled, so later callbacks repeat neither the user request nor the
	 * share. A session still opening is waited for; when it closes, only LOGIN reports a failure.
	 */
	@SuppressWarnings("incomplete-switch")
	final void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		// 登入完成後的行為
		logSth("facebook登陆状态:" + state.toString());
		if (session.isOpened()) {
			// 成功 -->處理等待中的動作

			if (pendingAction == PendingAction.LOGIN) {
				logSth("facebook登陆成功，请求用户账户数据");
				requestMyAccount();
			}
			if (pendingAction == PendingAction.POST_PHOTO) {
				handlePendingAction();
			}
			pendingAction = PendingAction.NONE;

		} else if (session.isClosed()) {
			// 失败 -->処理错误
			if (pendingAction == PendingAction.LOGIN) {
				logSth("facebook登陆失败");
				// Reached when a login attempt ends in a closed session, for example when the user
				// cancels the login.
				fblogincallback.LoginFail();

			}
			pendingAction = PendingAction.NONE;
		}

	}

	/**
	 * fb接口 激活APP
	 */
	public void ActivateApp() {
		logSth("激活app");
		// Uses act, so oncreate must already have run.
		AppEventsLogger.activateApp(act);
	}

	/**
	 * fb接口 记录fbevent付款
	 */
	public void EVENT_NAME_PURCHASED(double PayPrice) {
		logSth("记录fbevent付款");
		// new BigDecimal(double) takes the exact binary value, so 4.99 is logged with many
		// trailing digits rather than as 4.99; the currency is always USD.
		BigDecimal mBigDecimal = new BigDecimal(PayPrice);
		logger.logPurchase(mBigDecimal, Currency.getInstance("USD"));
	}

	/**
	 * Log诶
	 */
	public void logSth(String msg) {
		UgameLog.UgameSDKLog(msg);
	}

	public void login() {
		logSth("facebook登陆");
		Session session = Session.getActiveSession();
		// A session that exists but is neither open nor closed is opened for read with the email
		// permission; otherwise openActiveSession, with login UI allowed, opens a new active
		// session. Both paths report to StatusCallback.
		if (session != null && !session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(act)
					.setPermissions(Arrays.asList("email"))
					.setCallback(StatusCallback));

		} else {

			Session.openActiveSession(act, true, StatusCallback);
		}
	}

	/*
	 * 打开界面后请求facebook用户数据
	 */
	public void requestMyAccount() {
		Session session = Session.getActiveSession();
		// The active session is used without a null check, so one must exist; if it is not open,
		// the method returns without calling either login callback.
		if (!session.isOpened())
			return;

		Request me = Request.newMeRequest(session,
				new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user, Response response) {
						logSth("请求fb用户数据成功" + user);
						FacebookRequestError error = response.getError();
						// On success the callback receives the id first and the name second; any
						// request error becomes LoginFail.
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

	/*
	 * 快速分享
	 */
	public void FbShare(String text, Bitmap photos, FacebookDialogCallback fdcb) {

		// Stored before the branch, so the native dialog's later onActivityResult reply reaches
		// this callback.
		facebookdialogCallback = fdcb;
		logSth("开始分享");
		// Needs a native Facebook app that can share photos. Without it only a toast is shown and
		// no share result is reported.
		if (FacebookDialog.canPresentShareDialog(act,
				FacebookDialog.ShareDialogFeature.PHOTOS)) {
			logSth("使用自带分享");
			FacebookDialog shareDialog = createShareDialogBuilderForPhoto(
					photos).build();
			// Tracking the pending call lets uiHelper match the later onActivityResult to
			// dialogCallback.
			uiHelper.trackPendingDialogCall(shareDialog.present());
		} else {
			logSth("使用浏览器分享");
			Toast.makeText(act, "Please install facebook app", Toast.LENGTH_SHORT).show();
		}

	}


    /*
   * 快速分享
   */
    public void FbShare(String name,String caption,String description,String link,String picture, FacebookDialogCallback fdcb) {

        facebookdialogCallback = fdcb;
       if (canPresentShareDialog()) {
           FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(act);
           // Null or empty fields are left unset, so the builder's own defaults apply; for
           // example, caption "" sets nothing.
           if (caption != null && !caption.equals("")) {
               builder.setCaption(caption);
           }
           if (description != null && !description.equals("")) {
               builder.setDescription(description);
           }
           if (link != null && !link.equals("")) {
               builder.setLink(link);
           }
           if (name != null && !name.equals("")) {
               builder.setName(name);
           }
           if (picture != null && !picture.equals("")) {
               builder.setPicture(picture);
           }

           FacebookDialog shareDialog = builder.build();
           uiHelper.trackPendingDialogCall(shareDialog.present());


        } else {
           // Without the native app, falls back to the web feed dialog built on the active
           // session, which must be open; without one the share is reported as failed.
           if (Session.getActiveSession() == null || !Session.getActiveSession().isOpened()) {
               if(facebookdialogCallback != null){
                   facebookdialogCallback.onShareResult(false,"");
               }
               return;
           }
           // Carries the same fields as the native branch, skipping them under the same
           // null-or-empty rule, as feed dialog parameters.
           Bundle params = new Bundle();
           if (caption != null && !caption.equals("")) {
               params.putString("caption", caption);
           }
           if (description != null && !description.equals("")) {
               params.putString("description", description);
           }
           if (link != null && !link.equals("")) {
               params.putString("link", link);
           }
           if (name != null && !name.equals("")) {
               params.putString("name", name);
           }
           if (picture != null && !picture.equals("")) {
               params.putString("picture", picture);
           }

               WebDialog.FeedDialogBuilder feedDialogBuilder = new WebDialog.FeedDialogBuilder(act,
                       Session.getActiveSession(),
                       params);

           feedDialogBuilder.setOnCompleteListener(new WebDialog.OnCompleteListener() {
                       @Override
                       public void onComplete(Bundle values, FacebookException error) {
                           // Only a result with no error and a non-null post_id is reported as
                           // shared; a cancel, the close button and other errors all report false
                           // with an empty id.
                           if (error == null) {
                               // When the story is posted, echo the success
                               // and the post Id.
                               final String postId = values.getString("post_id");
                               if (postId != null) {
                                   if(facebookdialogCallback != null){
                                       facebookdialogCallback.onShareResult(true,postId);
                                   }

                               } else {
                                   // User clicked the Cancel button
                                   if(facebookdialogCallback != null){
                                       facebookdialogCallback.onShareResult(false,"");
                                   }
                               }
                           } else if (error instanceof FacebookOperationCanceledException) {
                               // User clicked the "x" button
                               if(facebookdialogCallback != null){
                                   facebookdialogCallback.onShareResult(false,"");
                               }
                           } else {
                               // Generic, ex: network error
                               if(facebookdialogCallback != null){
                                   facebookdialogCallback.onShareResult(false,"");
                               }
                           }
                       }
                   });

           // Nothing is displayed until show is called; the outcome arrives later through the
           // listener above.
           WebDialog feedDialog = feedDialogBuilder.build();
           feedDialog.show();
        }

    }


    /*
     * 将资料导入fb config
     */
    public void setFbShare(Bitmap photos, FacebookDialogCallback fdcb) {
        // Only stages the data; nothing is shared until doFB(POST_PHOTO) or shareBitMap runs.
        TEMP_photos = photos;
        TEMP_fdcb = fdcb;
    }

    /*
       * 将资料导入fb config
       */
    public void setFbShare(String name,String caption,String description,String link,String picture, FacebookDialogCallback fdcb) {
        // Stores the link-share fields and their callback without sharing anything.
        TEMP_caption = caption;
        TEMP_description = description;
        TEMP_link = link;
        TEMP_name = name;
        TEMP_pictureurl = picture;
        TEMP_fdcb = fdcb;
    }

    /*
          * 图片分享到fb
	 */
	public void shareBitMap() {

		// Uses whatever setFbShare staged last; the photo overload of FbShare takes its photo and
		// callback from here.
		FbShare(TEMP_text, TEMP_photos, TEMP_fdcb);

	}

	/**
	 * Sets pendingAction first, so the session callback knows what to do. LOGIN always opens
	 * login. POST_PHOTO shares at once when the active session is open, and is done then;
	 * otherwise it logs in first, and the share runs from onSessionStateChange.
	 */
	public void doFB(PendingAction paction) {
		// Must be set before login is called, since the status callback reads it when the session
		// changes state.
		pendingAction = paction;

		// 彈出登入
		if (pendingAction == PendingAction.LOGIN) {
			login();

		}
		// 彈出分享
		if (pendingAction == PendingAction.POST_PHOTO) {
			if (Session.getActiveSession() != null&&Session.getActiveSession().isOpened()) {
				logSth("可以分享_doFB");
				// Cleared before sharing, so a later session state change does not share the same
				// photo again.
				pendingAction = PendingAction.NONE;
				shareBitMap();
			}else{
				login();
			}
		}


	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Must be called from the host Activity's onActivityResult; uiHelper passes the native
		// share result on to dialogCallback.
		uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);

	}
}
