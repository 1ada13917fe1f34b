/*
 * Posted to the GL thread by FriendsResponseCallback after the friend list is stored; running it
 * calls GreatNavigation.nativeRequestFriendsPlatformSucceed().
 */
package com.meltavex.greatnavigation.dialog;

import com.meltavex.greatnavigation.GreatNavigation;

class FriendsReadyRunnable implements Runnable {
    final FriendsResponseCallback callback;

    FriendsReadyRunnable(FriendsResponseCallback fr) {
        callback = fr;
    }

    @Override
    public void run() {
        GreatNavigation.nativeRequestFriendsPlatformSucceed();
    }
}
