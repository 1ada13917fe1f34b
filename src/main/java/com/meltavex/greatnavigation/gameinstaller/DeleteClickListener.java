package com.meltavex.greatnavigation.gameinstaller;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final GameInstaller installer;

    DeleteClickListener(GameInstaller installer) {this.installer = installer;}
    @Override
    public void onClick(View v) {
        
        // A click confirms the download; no file is deleted here.
        installer.confirmDownload();
    }
}
