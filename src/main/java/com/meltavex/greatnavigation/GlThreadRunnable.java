/*
 * Wraps a task so that running the wrapper hands the task to GameUtils.runInGLThread instead of
 * running it directly.
 */
package com.meltavex.greatnavigation;

class GlThreadRunnable implements Runnable {
    final private Runnable task;

    GlThreadRunnable(Runnable runnable) {
        task = runnable;
    }

    @Override
    public void run() {
        GameUtils.runInGLThread(task);
    }
}
