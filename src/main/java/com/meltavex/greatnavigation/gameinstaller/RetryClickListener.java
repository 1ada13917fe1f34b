/*
 * Click handler that sends state 6 to the installer it holds, whatever view was clicked.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final GameInstaller installer;

    RetryClickListener(GameInstaller installer) {this.installer = installer;}
    @Override
    public void onClick(View v) {
        installer.sendState(6);
    }
}
