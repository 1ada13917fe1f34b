package com.meltavex.greatnavigation;

/**
 * Both ints are fixed at construction and passed to y11 in the same order.
 */
class IntPairRunnable implements Runnable {
    final private int first;
    final private int second;

    IntPairRunnable(int i1, int i2) {
        first = i1;
        second = i2;
    }

    @Override
    public void run() {
        GreatNavigation.y11(first, second);
    }
}
