package com.meltavex.greatnavigation;

/**
 * Both values are fixed at construction and passed to y8, int first.
 */
class IntStringRunnable implements Runnable {
    final private int value;
    final private String text;

    IntStringRunnable(int i, String s) {
        value = i;
        text = s;
    }

    @Override
    public void run() {
        GreatNavigation.y8(value, text);
    }
}
