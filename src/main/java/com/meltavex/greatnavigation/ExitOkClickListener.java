/*
 * Listener for the only button of MessageHandler's non-cancelable MSG_SHOW_ERROR alert; a click
 * calls GreatNavigation.finishGame().
 */
package com.meltavex.greatnavigation;

import android.content.DialogInterface;

class ExitOkClickListener implements DialogInterface.OnClickListener {
    final MessageHandler handler;

    ExitOkClickListener(MessageHandler h) {
        handler = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        GreatNavigation.finishGame();
    }
}
