/*
 * When run, calls GreatNavigation.nativeIapRequestReturn() with no arguments.
 */
package com.meltavex.greatnavigation;

class IapReturnRunnable implements Runnable {
    @Override
    public void run() {
        GreatNavigation.nativeIapRequestReturn();
    }
}
