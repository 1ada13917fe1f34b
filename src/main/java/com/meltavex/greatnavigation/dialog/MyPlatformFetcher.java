/*
 * Runs on the thread that requestMyPlatform starts. For each id it adds a Graph request with a
 * MyProfileCallback to manager.requests, then sends the list as one blocking batch. It sleeps a
 * second and repeats until FacebookManager.userId is set.
 */
package com.meltavex.greatnavigation.dialog;

import android.util.Log;

import com.facebook.Request;
import com.facebook.Session;

class MyPlatformFetcher implements Runnable {
    final FacebookManager manager;
    private final String[] ids;

    MyPlatformFetcher(FacebookManager fm, String ids[]) {
        manager = fm;
        this.ids = ids;
    }


    // Repeats the batch request once a second until a result has been stored.
    @Override
    public void run() {
        // MyProfileCallback sets userId on any completion, even an error, so one pass normally
        // ends the loop; an interrupt during the sleep is only logged.
        while (FacebookManager.userId == null) {

            Log.d("fb", "run RequestMyPlatform.");
            for (String id : ids) {
                final Session session = Session.getActiveSession();
                MyProfileCallback callback = new MyProfileCallback(this, id);
                manager.requests.add(new Request(session, id, null, null, callback));
            }

            manager.requestInProgress = false;
            Request.executeBatchAndWait(manager.requests);

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
