// Stand-in for the AppsFlyer SDK: records and logs the tracking it is given.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppsFlyerLib {
    /** Names of the events sent, in order (e.g. "registration", "purchase"); tests read them. */
    public static final List<String> events = new ArrayList<>();
    public static String key, currencyCode, userId;

    public static void setAppsFlyerKey(String k) {
        key = k;
    }

    public static void setCurrencyCode(String code) {
        currencyCode = code;
    }

    public static void setAppUserId(String id) {
        userId = id;
    }

    public static void sendTracking(Context context) {
        Log.i("AppsFlyer", "launch, key " + key);
    }

    public static void sendTrackingWithEvent(Context context, String name, String value) {
        events.add(name);
        Log.i("AppsFlyer", "event " + name + " " + value + " " + currencyCode + ", user " + userId);
    }
}
