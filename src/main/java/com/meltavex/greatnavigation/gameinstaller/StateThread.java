/*
 * Thread base with a running flag that requestStop clears, and a sendState helper that forwards to
 * the installer activity.
 */
package com.meltavex.greatnavigation.gameinstaller;

abstract class StateThread extends Thread {
	protected boolean running = true;
	protected boolean finished = false;

	public void requestStop() {
		running = false;
	}

	protected void sendState(int state) {
		GameInstaller.instance.sendState(state);
	}
}
