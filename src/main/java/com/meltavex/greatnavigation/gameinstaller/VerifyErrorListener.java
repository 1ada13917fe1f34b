/*
 * Click handler that logs a debug line under the tag STATE_VERIFY_DATA_ERROR and then sends state
 * 17 to its installer.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.util.Log;
import android.view.View;

/**
 * verify error message handler
 */
class VerifyErrorListener implements View.OnClickListener {
    final GameInstaller installer;

    VerifyErrorListener(GameInstaller installer) {
        this.installer = installer;
    }

    @Override
    public void onClick(View v) {
        Log.d("STATE_VERIFY_DATA_ERROR", "STATE_VERIFY_DATA_ERROR");
        installer.sendState(17);
    }
}
