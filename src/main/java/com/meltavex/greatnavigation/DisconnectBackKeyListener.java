/*
 * Returns true for KEYCODE_BACK so the disconnect dialog ignores Back; returning false leaves all
 * other keys to default dialog handling.
 */
package com.meltavex.greatnavigation;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DisconnectBackKeyListener implements DialogInterface.OnKeyListener {
    final MessageHandler owner;

    DisconnectBackKeyListener(MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
