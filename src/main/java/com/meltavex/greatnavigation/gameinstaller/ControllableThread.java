/*
 * Thread base whose volatile running flag lets a requestStop call from another thread end a
 * polling loop; reportProgress forwards a state to the shared installer.
 */
package com.meltavex.greatnavigation.gameinstaller;

/**
 * @Name ControllableThread.java
 * @Description 可以从外部终止的线程抽象基类
 */
public abstract class ControllableThread extends Thread {
	protected volatile boolean running = true;
	protected boolean paused = false;

	protected void reportProgress(int state) {
        GameInstaller.instance.sendState(state);
	}

	/**
	 * @Name requestStop
	 * @Description 停止线程
	 */
	public void requestStop() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}
}
