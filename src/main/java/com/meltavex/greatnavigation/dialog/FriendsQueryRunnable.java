/*
 * Runs on the thread that requestFriendsInfo starts: it sends an FQL query for the user's friends,
 * blocks until the batch completes, waits one second and repeats until FriendsResponseCallback
 * stores FacebookManager.friendsJson.
 */
package com.meltavex.greatnavigation.dialog;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

class FriendsQueryRunnable implements Runnable {
    final FacebookManager manager;

    FriendsQueryRunnable(FacebookManager fm) {
        manager = fm;
    }

    @Override
    public void run() {
        // A response with no data array leaves friendsJson null, so the query is sent again every
        // second with no limit.
        while (FacebookManager.friendsJson == null) {
            final Session session = Session.getActiveSession();
            Bundle params = new Bundle();
            String fqlQuery = "SELECT uid, name FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me())";
            params.putString("q", fqlQuery);
            Request.Callback callback = new FriendsResponseCallback(this);

            manager.friendsRequest = new Request(session, "/fql", params,
                    HttpMethod.GET, callback);
            Request.executeBatchAndWait(manager.friendsRequest);

            try {
                // An interrupt is only logged, and the loop keeps going.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
