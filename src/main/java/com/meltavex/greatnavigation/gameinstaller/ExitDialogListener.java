/*
 * Dialog button handler that finishes the installer activity; the which argument is ignored, so
 * any button it is attached to exits.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final GameInstaller installer;

    ExitDialogListener(GameInstaller installer) {this.installer = installer;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        installer.finish();
    }
}
