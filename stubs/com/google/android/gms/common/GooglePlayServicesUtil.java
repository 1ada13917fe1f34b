// Stand-in for Google Play services: the services are missing on this device.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    /** 1: Play services are missing. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return 1;
    }
}
