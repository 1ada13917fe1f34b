/*
 * Wraps a Facebook SDK Session for the game. The constructor restores, creates or reopens the
 * active session, and the activity must forward its lifecycle to onResume, onPause, onDestroy,
 * handleFacebookResult and saveSessionState to keep UiLifecycleHelper in step. Actions that need
 * an open session set pendingAction before logging in or asking for a permission, and
 * onSessionStateChange runs that action once the session opens. Profile and friend data are
 * fetched on background threads that retry every second until their callbacks set the static
 * userId or friendsJson, fill the public fields and notify the GL thread.
 */
package com.meltavex.greatnavigation.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.WebDialog;
import com.meltavex.greatnavigation.GreatNavigation;
import com.meltavex.greatnavigation.GameSdkManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FacebookManager {
    /**
     * Also the stop signal for MyPlatformFetcher: MyProfileCallback writes a summary string here
     * on every completion, success or error, and requestMyPlatform resets it to null to start a
     * new fetch.
     */
    public static String userId = null;
    /**
     * Stop signal for FriendsQueryRunnable; holds the raw JSON of the friends "data" array once
     * one has been read, and requestFriendsInfo resets it to null.
     */
    public static String friendsJson = null;
    private static final List<String> publishPermissions = Arrays.asList("publish_actions");
    Cocos2dxActivity activity = null;
    /**
     * friendNames and friendIds are parallel arrays of length friendCount, so index i in both
     * refers to the same friend; all three keep their reset values when the list comes back empty.
     */
    public int friendCount = 0;
    public String[] friendNames = null;
    public String[] friendIds = null;
    /**
     * Filled by MyProfileCallback through String.format("%s", ...), so a missing property becomes
     * the text "null".
     */
    public String myName = null;
    public String myId = null;
    /**
     * 0 means none. 1 sends message 4 once the session opens. 2 calls y3 once it
     * opens. 3 posts the photo once it opens. It is reset after any opened state.
     */
    int pendingAction = 0;

    /**
     * Must be set before publishPhoto runs, because it is compressed there without a null check.
     */
    Bitmap screenshot = null;
    String message = null;

    /**
     * Created fresh by requestMyPlatform; MyPlatformFetcher adds one Request per id to it and runs
     * the list as one batch.
     */
    List<Request> requests = null;
    boolean requestInProgress;

    /**
     * Latest FQL request built by FriendsQueryRunnable, replaced on every retry.
     */
    Request friendsRequest = null;
    private UiLifecycleHelper lifecycleHelper;

    /**
     * Used for explicit opens and permission requests, and only logs. uiCallback goes to
     * UiLifecycleHelper and ends in onSessionStateChange.
     */
    private Session.StatusCallback sessionCallback = new SessionStatusListener(this);

    private Session.StatusCallback uiCallback = new SessionStatusCallback(this);

    /**
     * The helper gets onCreate before the session lookup. Only when no session is active yet:
     * restore from the saved bundle, else make a new Session, make it active, and if it loaded a
     * cached token (CREATED_TOKEN_LOADED), open it for read.
     */
    public FacebookManager(Cocos2dxActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        lifecycleHelper = new UiLifecycleHelper(activity, uiCallback);
        lifecycleHelper.onCreate(savedInstanceState);

        // Makes the SDK include access tokens in its debug log output.
        Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);

        Session session = Session.getActiveSession();
        if (session == null) {
            if (savedInstanceState != null) {
                session = Session.restoreSession(activity, null, sessionCallback, savedInstanceState);
            }

            if (session == null) {
                session = new Session(activity);
            }
            Session.setActiveSession(session);
            if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
                session.openForRead(new Session.OpenRequest(activity).setCallback(sessionCallback));
            }
        }
    }

    /**
     * Example: loginThenCallback sets pendingAction to 2, and the first OPENED state calls
     * GreatNavigation.y3() and clears it, so a later OPENED_TOKEN_UPDATED runs nothing. States
     * that are not open, such as CLOSED_LOGIN_FAILED, leave pendingAction set for the next open.
     */
    void onSessionStateChange(Session session, SessionState state, Exception exception) {
        Log.d("fb", "onSessionStateChange state:" + state);
        if ((state == SessionState.OPENED_TOKEN_UPDATED) || (state == SessionState.OPENED)) {
            if (pendingAction == 1) {
                Message msg = new Message();
                msg.what = 4;
                Cocos2dxActivity.handler.sendMessage(msg);
            } else if (pendingAction == 2) {
                GreatNavigation.y3();
            } else if (pendingAction == 3) {
                publishPhoto();
            }
            pendingAction = 0;
        }
    }

    /**
     * Returns false when no session is active, so callers can use it without checking for one.
     */
    private boolean hasPublishPermission() {
        Session session = Session.getActiveSession();
        return (session != null) && (session.getPermissions().contains("publish_actions"));
    }

    private void ensurePublishPermission() {
        Session session = Session.getActiveSession();
        Log.d("fb", "hasPublishPermission :" + hasPublishPermission());
        // With no active session nothing happens. Without the permission, a request is made and
        // the photo is posted once the grant updates the session.
        if (session != null)
            if (hasPublishPermission())
                publishPhoto();
            else {
                pendingAction = 3;
                session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, publishPermissions));
            }
    }

    /**
     * Needs an active session; with none, session is null and addCallback throws
     * NullPointerException. Pair it with unregisterSessionCallback.
     */
    public void registerSessionCallback() {
        Session session = Session.getActiveSession();
        session.addCallback(sessionCallback);
    }

    public void handleFacebookResult(int requestCode, int resultCode, Intent data) {
        Log.d("fb", "facebookResult requestCode:" + requestCode + "   resultCode:" + resultCode);

        Session session = Session.getActiveSession();
        // The session consumes the login or permission result first, then the helper is given the
        // same result.
        session.onActivityResult(activity, requestCode, resultCode, data);
        lifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void shareImage(Bitmap bitmap, String message) {
        // Stored for publishPhoto, which runs from ensurePublishPermission when the permission is
        // already held, or once it is granted.
        this.message = message;
        this.screenshot = bitmap;
        ensurePublishPermission();
    }

    public void saveSessionState(Bundle outState) {
        Session.saveSession(Session.getActiveSession(), outState);
        lifecycleHelper.onSaveInstanceState(outState);
    }


    /**
     * Returns true once startActivity returns; if no app can handle the URL, startActivity throws
     * ActivityNotFoundException instead.
     */
    public boolean openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        activity.startActivity(intent);
        return true;
    }

    public void unregisterSessionCallback() {
        Session session = Session.getActiveSession();
        session.removeCallback(sessionCallback);
    }

    public void inviteFriends(String playerIds) {
        Log.d("fb", "--------------inviteFriends start----------");

        Bundle params = new Bundle();
        params.putString("message", "Learn how to make your Android apps social");
        // playerIds goes into the "to" field as given, the message text is fixed, and completion
        // is reported to RequestCompleteListener.
        params.putString("to", playerIds);

        WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(activity,
                Session.getActiveSession(),
                params))
                .setOnCompleteListener(new RequestCompleteListener(this))
                .build();
        requestsDialog.show();
    }

    public void onResume() {
        lifecycleHelper.onResume();
    }

    /**
     * Posting through a main-Looper Handler lets any thread call this; the ToastRunnable runs
     * later on the UI thread.
     */
    public void notifyGame(String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ToastRunnable(this, message));
    }

    public void onPause() {
        lifecycleHelper.onPause();
    }

    public void onDestroy() {
        lifecycleHelper.onDestroy();
    }

    public void sendScreenshot() {
        GameSdkManager.instance.share(Cocos2dxActivity.screenBitmap);
    }

    public void loginThenCallback() {
        // Set before login so that the open callback calls y3.
        pendingAction = 2;
        facebookLogin();
    }

    /**
     * A session neither opened nor closed, for example a newly created one, is opened in place; an
     * opened or closed one is replaced through openActiveSession with login UI allowed. Needs an
     * active session, or this throws NullPointerException.
     */
    public void facebookLogin() {
        Log.d("fb", "------public void facebookLogin------");
        Session session = Session.getActiveSession();
        if ((!session.isOpened()) && (!session.isClosed()))
            session.openForRead(new Session.OpenRequest(activity).setCallback(sessionCallback));
        else {
            Session.openActiveSession(activity, true, sessionCallback);
        }
    }

    public boolean isBindPlatform() {
        Session session = Session.getActiveSession();
        boolean b = false;
        if (session != null)
            b = session.isOpened();
        Log.d("fb", "public boolean IsBindPlatform()  bind === " + b);
        return b;
    }

    public void logout() {
        Session session = Session.getActiveSession();
        // closeAndClearTokenInformation also drops the cached token, so the constructor will not
        // find CREATED_TOKEN_LOADED on the next start.
        if (!session.isClosed())
            session.closeAndClearTokenInformation();
    }

    public void requestMyPlatform() {
        Log.d("fb", " ----------public void RequestMyPlatform----------");
        // Clearing userId is what lets MyPlatformFetcher's loop run; the name and id stay null
        // until MyProfileCallback fills them.
        myName = null;
        myId = null;
        userId = null;
        requests = new ArrayList<Request>();
        // Splitting "me" yields a one-element array, so each pass builds one request.
        String ids[] = "me".split(",");
        new Thread(new MyPlatformFetcher(this, ids)).start();
    }

    public void requestFriendsInfo() {
        Log.d("fb", "-------------public RequestFriendsInfo.------------");
        // friendsJson being null keeps FriendsQueryRunnable polling until a response with a data
        // array arrives.
        friendNames = null;
        friendIds = null;
        friendCount = 0;
        friendsJson = null;
        new Thread(new FriendsQueryRunnable(this)).start();
    }

    /**
     * The bitmap is compressed to JPEG at quality 100 even when no session exists, and only then
     * is the post skipped. The POST to "me/photos" runs in a RequestAsyncTask, so this returns
     * before the upload ends, and PostStatusCallback reports the outcome.
     */
    public void publishPhoto() {
        Session session = Session.getActiveSession();
        ByteArrayOutputStream bas = new ByteArrayOutputStream();

        screenshot.compress(Bitmap.CompressFormat.JPEG, 100, bas);
        byte[] data = bas.toByteArray();

        if (session != null) {
            Bundle params = new Bundle();
            params.putString("message", message);
            params.putByteArray("source", data);
            Request.Callback callback = new PostStatusCallback(this);
            Request request = new Request(session, "me/photos", params, HttpMethod.POST, callback);
            RequestAsyncTask task = new RequestAsyncTask(request);
            task.execute();
        }
    }
}
