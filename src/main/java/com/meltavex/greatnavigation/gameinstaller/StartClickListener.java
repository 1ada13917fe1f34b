/*
 * Click handler that asks the installer to begin unzipping; the clicked view is not used.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.view.View;

/**
 * 点击时调用GameInstaller的startUnzip()
 *
 */
class StartClickListener implements View.OnClickListener {
	final GameInstaller installer;

	StartClickListener(GameInstaller installer) {this.installer = installer;}
	@Override
    public void onClick(View v) {
		
        installer.startUnzip();
        
    }
}
