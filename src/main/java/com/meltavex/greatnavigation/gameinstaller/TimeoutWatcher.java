/*
 * Busy-waits until more than 3000 ms have passed since run began, then reports state 17 and stops;
 * an earlier requestStop ends it without reporting.
 */
package com.meltavex.greatnavigation.gameinstaller;

/**
 * 超时监测
 *
 */
public class TimeoutWatcher extends ControllableThread {

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        while (running) {
            long now = System.currentTimeMillis();
            if (now - startTime > 3000L) {
                reportProgress(17);
                requestStop();
            }
        }
    }
}
