package com.meltavex.greatnavigation.gameinstaller;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final GameInstaller installer;

    RefreshClickListener(GameInstaller installer) {this.installer = installer;}
    @Override
    public void onClick(View v) {
        // A click stops the download instead of reloading anything.
        installer.stopDownload();
    }
}
