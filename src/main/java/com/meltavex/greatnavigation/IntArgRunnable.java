/*
 * Holds an int fixed at construction and passes it to GreatNavigation.purchaseItem when run.
 */
package com.meltavex.greatnavigation;

class IntArgRunnable implements Runnable {
    final private int value;

    IntArgRunnable(int i) {
        value = i;
    }


    @Override
    public void run() {
        GreatNavigation.purchaseItem(value);
    }
}
