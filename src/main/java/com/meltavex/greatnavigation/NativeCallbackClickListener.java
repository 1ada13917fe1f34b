/*
 * Click handler that ignores the pressed button and calls the native GreatNavigation.y10.
 */
package com.meltavex.greatnavigation;

import android.content.DialogInterface;

class NativeCallbackClickListener implements DialogInterface.OnClickListener {
    final MessageHandler owner;

    NativeCallbackClickListener(MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GreatNavigation.y10();
    }
}
