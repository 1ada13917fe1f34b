/*
 * Click handler that sends state 6 to its installer; the clicked view is not used.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.view.View;

class RestartClickListener implements View.OnClickListener {
    final GameInstaller installer;

    RestartClickListener(GameInstaller installer) {this.installer = installer;}
    @Override
    public void onClick(View v) {
        installer.sendState(6);
    }
}
