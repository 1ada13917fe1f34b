package com.meltavex.greatnavigation.gameinstaller;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    final GameInstaller installer;

    PauseClickListener(GameInstaller installer) {this.installer = installer;}
    @Override
    public void onClick(View v) {
        // A click starts the game; nothing is paused.
        installer.sendStartGameSignal();
    }
}
