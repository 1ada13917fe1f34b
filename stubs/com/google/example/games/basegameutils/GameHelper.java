// Stand-in for the Play Games sign-in helper: Play services are missing, so sign-in fails.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

public class GameHelper {
    public interface GameHelperListener {
        void onSignInFailed();
        void onSignInSucceeded();
    }

    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean debug;

    public GameHelper(Activity activity, int clients) {
    }

    public void enableDebugLog(boolean enabled) {
        debug = enabled;
    }

    public void setPlusApiOptions(Plus.PlusOptions options) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void setConnectOnStart(boolean connect) {
    }

    public void onStart(Activity activity) {
    }

    public boolean isSignedIn() {
        return false;
    }

    /**
     * Fails at once without connecting, where the real helper would try to connect and might show
     * a sign-in screen.
     */
    public void beginUserInitiatedSignIn() {
        if (debug) Log.d("GameHelper", "sign-in failed: Play services are missing");
        listener.onSignInFailed();
    }

    public void signOut() {
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
