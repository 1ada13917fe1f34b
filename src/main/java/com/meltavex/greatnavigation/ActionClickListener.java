/*
 * Listener for the positive button of MessageHandler's MSG_SHOW_INFO dialog; a click calls
 * GameSdkManager.instance.exitApp().
 */
package com.meltavex.greatnavigation;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener {
    final MessageHandler handler;

    ActionClickListener(MessageHandler h) {
        handler = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        GameSdkManager.instance.exitApp();
    }
}
