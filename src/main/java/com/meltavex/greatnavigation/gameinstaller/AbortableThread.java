/*
 * Base for installer worker threads, holding a running flag that requestStop clears;
 * reportProgress forwards a numeric state to the shared GameInstaller instance.
 */
package com.meltavex.greatnavigation.gameinstaller;

/**
 * @Name AbortableThread.java
 * @Description 可以从外部终止的线程抽象基类
 *
 */
abstract class AbortableThread extends Thread {
    protected boolean running = true;
    protected boolean paused = false;

    /**
     * @Name requestStop
     * @Description 停止线程
     */
    public void requestStop() {
        running = false;
    }

    protected void reportProgress(int state) {
        GameInstaller.instance.sendState(state);
    }
}
