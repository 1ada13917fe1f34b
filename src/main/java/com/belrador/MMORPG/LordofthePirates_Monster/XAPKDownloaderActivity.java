package com.belrador.MMORPG.LordofthePirates_Monster;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.meltavex.greatnavigation.gameinstaller.GameInstaller;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds this app's expansion files (main and patch OBB) and hands on to the installer: found,
 * their data is copied (after deleting old data unless the game data is already there);
 * none, the installer checks the install as usual.
 */
public class XAPKDownloaderActivity extends Activity {
	public static List<String> obbFilePaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		obbFilePaths.clear();
		String dir = Environment.getExternalStorageDirectory() + "/Android/obb/" + getPackageName() + "/";
		for (String kind : new String[] { "main", "patch" }) {
			File obb = new File(dir + kind + "." + GameInstaller.versionCode + "." + getPackageName() + ".obb");
			if (obb.exists()) {
				obbFilePaths.add(obb.getPath());
			}
		}
		finish();
		if (obbFilePaths.isEmpty()) {
			GameInstaller.instance.checkInstallState();
		} else {
			GameInstaller.meltavexDir = GameInstaller.sdCardPath + "/meltavex/";
			boolean installed = new File(GameInstaller.meltavexDir + GameInstaller.gameFilePath).exists();
			GameInstaller.instance.sendState(installed ? 19 : 17);
		}
	}
}
