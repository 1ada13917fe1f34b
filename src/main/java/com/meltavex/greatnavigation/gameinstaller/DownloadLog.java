/*
 * Single logging point for the installer: every message is written at debug level under the
 * GameInstaller tag.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.util.Log;

public class DownloadLog {

	public static void log(String msg) {
		Log.d("GameInstaller", msg);
	}
}
