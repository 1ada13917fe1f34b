package com.meltavex.greatnavigation;

import android.content.DialogInterface;

/**
 * Has an empty body. The click only causes the dialog's own default dismissal.
 */
class WarningCancelClickListener implements DialogInterface.OnClickListener {
    final MessageHandler handler;

    WarningCancelClickListener(MessageHandler h) {
        handler = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
