/*
 * Handles the result of each FQL friends query. It stores the raw data array in
 * FacebookManager.friendsJson, which stops the polling thread. When there is at least one row, it
 * copies each row's name and uid into the manager's parallel arrays, then notifies the GL thread.
 */
package com.meltavex.greatnavigation.dialog;

import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.meltavex.greatnavigation.GameUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendsResponseCallback implements Request.Callback {
    final FriendsQueryRunnable fetcher;

    FriendsResponseCallback(FriendsQueryRunnable fqr) {
        fetcher = fqr;
    }

    @Override
    public void onCompleted(Response response) {

        JSONArray d;
        int len;

        try {
            if (response != null && response.getGraphObject() != null) {

                // A failed request (no graph object) or a missing "data" array skips everything
                // below, including the GL notification, so the poll loop asks again.
                String s = response.getGraphObject().getInnerJSONObject().getJSONArray("data").toString();

                Log.d("fb", "getFriendsWithApp s:" + s);

                // Set before the rows are parsed, so the poll loop ends after its current sleep
                // even if parsing below fails.
                FacebookManager.friendsJson = s;

                response.getError();

                d = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
                len = 0;
                if (d != null)
                    len = d.length();
                Log.d("fb", "d.length(): " + len);

                // Example: "data": [] gives len 0, so the arrays stay null and friendCount stays
                // 0, but the GL notification still runs.
                if (len > 0) {
                    fetcher.manager.friendCount = len;
                    fetcher.manager.friendNames = new String[len];
                    fetcher.manager.friendIds = new String[len];

                    for (int i = 0; i < len; i++) {
                        // A row missing "name" or "uid" makes getString throw JSONException; the
                        // catch then skips the notification while friendsJson is already set and
                        // the arrays are only partly filled.
                        JSONObject obj = d.getJSONObject(i);
                        String name = obj.getString("name");
                        String uid = obj.getString("uid");
                        fetcher.manager.friendNames[i] = new String(name);
                        fetcher.manager.friendIds[i] = new String(uid);
                    }
                }


                GameUtils.runInGLThread(new FriendsReadyRunnable(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
