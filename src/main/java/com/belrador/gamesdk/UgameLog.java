/*
 * Logs at error level with the "UgameSDK" tag and prefix, but only while isDebug is true.
 */
package com.belrador.gamesdk;

import android.util.Log;

public class UgameLog {
	public static boolean isDebug = true;
	public static String TAG = "UgameSDK";

	public static void UgameSDKLog(String log) {
		if (isDebug) {
			Log.e(TAG, "UgameSDK:" + log);
		}
	}
}
