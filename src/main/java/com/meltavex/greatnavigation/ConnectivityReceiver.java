/*
 * On each broadcast it receives, asks GreatNavigation whether the network is up; when it is not,
 * it shows the disconnect prompt with argument 0.
 */
package com.meltavex.greatnavigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Warns the player when the network is lost. */
public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!GreatNavigation.isNetworkConnected()) {
            GreatNavigation.showdisconnectExit(0);
        }
    }
}
