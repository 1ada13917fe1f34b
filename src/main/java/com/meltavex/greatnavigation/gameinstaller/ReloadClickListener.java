/*
 * Click handler that asks the installer to open the wireless settings, ignoring which view was
 * clicked.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final GameInstaller installer;

    ReloadClickListener(GameInstaller installer) {this.installer = installer;}
    @Override
    public void onClick(View v) {
        installer.openWirelessSettings();
    }
}
