/*
 * Posted to the GL thread by MyProfileCallback once myName and myId are stored; running it calls
 * GreatNavigation.y4().
 */
package com.meltavex.greatnavigation.dialog;

import com.meltavex.greatnavigation.GreatNavigation;

class ProfileReadyRunnable implements Runnable {

    final MyProfileCallback callback;

    ProfileReadyRunnable(MyProfileCallback mp) {
        callback = mp;
    }

    @Override
    public void run() {
        GreatNavigation.y4();
    }
}
