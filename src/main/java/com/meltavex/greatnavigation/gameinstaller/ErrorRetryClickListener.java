/*
 * Click handler that sends state 16 to the installer given at construction; the clicked view is
 * not used.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {
    final GameInstaller installer;

    ErrorRetryClickListener(GameInstaller installer) {
        this.installer = installer;
    }

    @Override
    public void onClick(View v) {
        installer.sendState(16);
    }
}
