/*
 * Click handler that sends state 6 to the installer it was built with, whatever view was clicked.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final GameInstaller installer;

    ConfirmClickListener(GameInstaller installer) {this.installer = installer;}
    @Override
    public void onClick(View v) {
        installer.sendState(6);
    }
}
