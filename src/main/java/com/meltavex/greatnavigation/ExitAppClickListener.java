/*
 * Click handler that finishes the activity held by the owner's navigation field, then ends the
 * whole process with System.exit(0).
 */
package com.meltavex.greatnavigation;

import android.content.DialogInterface;

class ExitAppClickListener implements DialogInterface.OnClickListener {
    final MessageHandler owner;

    ExitAppClickListener(MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	owner.navigation.finish();
    	System.exit(0);
    }
}
