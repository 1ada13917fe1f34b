/*
 * Click handler that logs the arg1 value of the Message it was built with and then calls the
 * native GreatNavigation.y6. Which button was pressed does not change what happens.
 */
package com.meltavex.greatnavigation;

import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

class DisconnectWarningClickListener implements DialogInterface.OnClickListener {
    final MessageHandler owner;
    private final Message message;

    DisconnectWarningClickListener(MessageHandler owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("HANDLER_DISCONNECT_WARNING", "-----------------------need exit: " + message.arg1);
        GreatNavigation.y6();
    }
}
