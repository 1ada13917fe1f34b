/*
 * Handles the Graph response for one requested id. When the result has an id, it stores the name
 * and id on the manager and posts ProfileReadyRunnable to the GL thread. In every case it writes a
 * one-line summary to FacebookManager.userId, which stops MyPlatformFetcher.
 */
package com.meltavex.greatnavigation.dialog;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.meltavex.greatnavigation.GameUtils;

class MyProfileCallback implements Request.Callback {
    final MyPlatformFetcher fetcher;
    private final String requestedId;

    MyProfileCallback(MyPlatformFetcher mf, String id) {
        fetcher = mf;
        requestedId = id;
    }

    @Override
    public void onCompleted(Response response) {
        // With neither a graph object nor an error, strInfo keeps its initial value, which is
        // still non-null, so polling stops with no profile stored.
        String strInfo = "";
        GraphObject graphObject = response.getGraphObject();
        FacebookRequestError error = response.getError();
        if (graphObject != null) {
            if (graphObject.getProperty("id") != null) {
                // Example: id 42 and name Player give "42: Player\n".
                strInfo += String.format("%s: %s\n", graphObject.getProperty("id"), graphObject.getProperty("name"));
                fetcher.manager.myName = String.format("%s", graphObject.getProperty("name"));
                fetcher.manager.myId = String.format("%s", graphObject.getProperty("id"));
                Log.d("fb", "request success myname:" + fetcher.manager.myName + "      myid:" + fetcher.manager.myId);
                GameUtils.runInGLThread(new ProfileReadyRunnable(this));
            } else {
                // The graph object came back without an "id" property, so requestedId is reported
                // instead.
                strInfo += String.format("%s: <no such id>\n", requestedId);
            }
        } else if (error != null) {
            strInfo += String.format("Error: %s", error.getErrorMessage());
        }

        FacebookManager.userId = strInfo;

        Log.d("fb", "requst resulet: " + strInfo);
    }
}
