/*
 * Listener for the negative button of MessageHandler's MSG_SHOW_MESSAGE_DIALOG alert; a click
 * calls GreatNavigation.finishGame().
 */
package com.meltavex.greatnavigation;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final MessageHandler handler;

    ExitClickListener(MessageHandler h) {
        handler = h;
    }


    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        GreatNavigation.finishGame();
    }
}
