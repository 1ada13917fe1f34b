package com.meltavex.greatnavigation.gameinstaller;

/**
 * Started by the launch screen: asks to install when the network is up (6), else shows the
 * network error (5).
 */
class InstallStartThread extends StateThread {
	@Override
	public void run() {
		if (GameInstaller.instance.isNetworkConnected()) {
			sendState(6);
		} else {
			sendState(5);
		}
	}
}
