package com.meltavex.greatnavigation.gameinstaller;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {
    final GameInstaller installer;

    ContinueClickListener(GameInstaller installer) {
        this.installer = installer;
    }

    @Override
    public void onClick(View v) {
        // Continuing exits the installer rather than resuming the download.
        installer.sendExitSignal();
    }
}
