/*
 * Listener for the negative button of MessageHandler's MSG_SHOW_INFO dialog; its click is empty,
 * so the button only dismisses.
 */
package com.meltavex.greatnavigation;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final MessageHandler handler;

    CancelDialogClickListener(MessageHandler h) {
        handler = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
