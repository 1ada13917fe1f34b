/*
 * Click handler that sends state 6 to the installer passed in, ignoring which view was clicked.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.view.View;

class ReinstallClickListener implements View.OnClickListener {
    final GameInstaller installer;

    ReinstallClickListener(GameInstaller installer) {
        this.installer = installer;
    }

    @Override
    public void onClick(View v) {
        installer.sendState(6);
    }
}
