/*
 * Click handler that ignores the pressed button and calls the native GreatNavigation.y6.
 */
package com.meltavex.greatnavigation;

import android.content.DialogInterface;

class QuitDialogClickListener implements DialogInterface.OnClickListener {
    final MessageHandler owner;

    QuitDialogClickListener(MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GreatNavigation.y6();
    }
}
