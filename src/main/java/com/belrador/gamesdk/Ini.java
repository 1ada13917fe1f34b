/*
 * Saves and reads the login name and password in the private "login" preferences file. An empty
 * pair means no stored account, which is also what a fresh install returns.
 */
package com.belrador.gamesdk;

import android.app.Activity;
import android.content.SharedPreferences;

public class Ini {
	public static void record_un_psw(Activity act, String un, String psw) {
		SharedPreferences sp = act.getSharedPreferences("login", Activity.MODE_PRIVATE);
		// commit writes synchronously, so the next get_un_psw sees the new values.
		sp.edit().putString("un", un).putString("psw", psw).commit();
	}

	public static String[] get_un_psw(Activity act) {
		SharedPreferences sp = act.getSharedPreferences("login", Activity.MODE_PRIVATE);
		String[] b = { "", "" };
		b[0] = sp.getString("un", "");
		b[1] = sp.getString("psw", "");
		return b;
	}
}
