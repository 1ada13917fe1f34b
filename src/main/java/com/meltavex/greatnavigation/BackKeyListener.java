package com.meltavex.greatnavigation;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * A dialog key filter that leaves every key except back to default handling.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final MessageHandler handler;

    BackKeyListener(MessageHandler h) {
        handler = h;
    }


    // Swallows the back key so the dialog cannot be dismissed with it.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Matches both down and up events, so neither back event reaches the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;

        } else {
            return false;
        }
    }
}
