/*
 * Click handler that calls the installer's startDownload, ignoring which view was clicked.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final GameInstaller installer;

    SkipClickListener(GameInstaller installer) {this.installer = installer;}
    @Override
    public void onClick(View v) {
        installer.startDownload();
    }
}
