/*
 * Applies installer messages by what code: 0 switches the layout to state arg1, 1 sets the
 * progress bar, 2 launches the game activity and finishes, 3 exits, and 4 and 5 rewrite the info
 * text with download size or unzip percentage.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavex.greatnavigation.R;

/**
 * 界面元素更新处理
 *
 */

class ProgressHandler extends Handler {
	final GameInstaller installer;

	ProgressHandler(GameInstaller installer) {
		this.installer = installer;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// paused is true only while the layout for the new step is being switched.
			installer.paused = true;
			installer.step = msg.arg1;
			installer.switchLayout(installer.layoutForState(installer.step));
			installer.paused = false;
			break;
		case 1:
			if (installer.progressBar != null) {
				installer.progressBar.setProgress(msg.arg1);
			}
			break;
		case 2:
			// 启动游戏并退出安装器
			Intent intent = new Intent();
			intent.setClassName(GameInstaller.instance.getPackageName(), "com.meltavex.greatnavigation.GreatNavigation");
			installer.startActivity(intent);
			GameInstaller.instance.finish();
			break;

		case 3:
			// 退出程序
			installer.exitOnDestroy = true;
			GameInstaller.instance.finish();
			break;
		case 4:
			// 更新文件大小
			Bundle d = (Bundle) msg.obj;
			float cur = d.getFloat("current");
			float total = d.getFloat("total");
			
			cur = installer.roundTwoDecimals(cur);
			total = installer.roundTwoDecimals(total);
			
			// Replaces the literal words Current and Total in the string resource with the rounded
			// values.
			String str = installer.getString(R.string.downloading).replace("Current", cur+"").replace("Total", total+"");
			installer.setInfoText(str);
			break;
		case 5:
			//更新解压进度
			Bundle b = (Bundle) msg.obj;
			// E.g. current 45 of total 180 gives 25%; intValue truncates 99.9 to 99.
			Float p = b.getFloat("current") / b.getFloat("total") * 100;
			
			installer.setInfoText(installer.getString(R.string.uncompressing) + ": " + p.intValue() + "%");
			break;
		default:
			break;
		}
	}
}
