/*
 * Turns Messages into UI work for GreatNavigation by matching msg.what against the
 * GreatNavigation.MSG_ constants. Depending on the value it toggles the progress view, shows alert
 * dialogs or a toast, hides and recycles image views, or forwards to GameSdkManager and
 * GameClubHelper. Senders pass ints in arg1 (purchase, leaderboard) and strings in the Bundle
 * under fixed keys, which must match exactly because a missing key reads as null. Each dialog
 * button gets a listener object built with this handler, and what a click does lives in those
 * listeners.
 */
package com.meltavex.greatnavigation;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * The implicit super() uses Handler's no-argument constructor, so messages are handled on the
 * Looper of the thread that constructs this object.
 */
class MessageHandler extends Handler {
    /**
     * Used for getString and recycleImageView, while dialog contexts and most other strings come
     * from GreatNavigation.instance.
     */
    final GreatNavigation navigation;

    MessageHandler(GreatNavigation n) {
        navigation = n;
    }

    @Override
    public void handleMessage(Message msg) {
        // The chain tests msg.what in order and the first match wins; a value with no work, such
        // as MSG_NO_ACTION or one with no branch at all, goes straight on to super.handleMessage.
        if (msg.what == GreatNavigation.MSG_HIDE_PROGRESS) {
            GreatNavigation.setProgressVisible(false);
        } else if (msg.what == GreatNavigation.MSG_SHOW_PROGRESS) {
            GreatNavigation.setProgressVisible(true);
        } else if (msg.what == GreatNavigation.MSG_SHOW_INFO) {
            // The dialog stays cancelable and has two buttons: positive runs ActionClickListener,
            // which calls GameSdkManager.instance.exitApp(), and negative runs
            // CancelDialogClickListener, whose empty click just lets the dialog close. The icon
            // and texts are resource ids resolved when the message is handled.
            new AlertDialog.Builder(GreatNavigation.instance)
                    .setIcon(
                            2130837675)
                    .setTitle(navigation.getString(2131100068))
                    .setPositiveButton(navigation.getString(2131100069),
                            new ActionClickListener(this))
                    .setNegativeButton(
                            navigation.getString(2131100070),
                            new CancelDialogClickListener(this)).create()
                    .show();
        } else if (msg.what == GreatNavigation.MSG_NO_SDCARD) {
            // One-button message whose text and button label are string resources looked up on
            // GreatNavigation.instance.
            new AlertDialog.Builder(GreatNavigation.instance)
                    .setMessage(
                            GreatNavigation.instance
                                    .getString(2131100071))
                    .setPositiveButton(
                            GreatNavigation.instance
                                    .getString(2131100069),
                            new ExitAppClickListener(this)).create().show();


        } else if (msg.what == GreatNavigation.MSG_SET_PLATFORM_ID) {
            Bundle bundle = msg.getData();
            // The key must be spelled "PlayformID" exactly as the sender wrote it; if the key is
            // absent, getString returns null and y1 receives null.
            String result = bundle.getString("PlayformID");
            GreatNavigation.y1(result);

        } else if (msg.what == GreatNavigation.MSG_NO_ACTION) {


        } else if (msg.what == GreatNavigation.MSG_LOADING_SHOW) {
            Log.d("HANDLER_LOADINGDIALOG_SHOW", "HANDLER_LOADINGDIALOG_SHOW");
        } else if (msg.what == GreatNavigation.MSG_LOADING_HIDE) {
            Log.d("HANDLER_LOADINGDIALOG_HIDE", "HANDLER_LOADINGDIALOG_HIDE");
        } else if (msg.what == GreatNavigation.MSG_PURCHASE_ITEM) {
            // arg1 carries the item value; the Bundle is not read in this case.
            GreatNavigation.purchaseItem(msg.arg1);

        }

        else if (msg.what == GreatNavigation.MSG_DISCONNECT_WARNING) {
            Bundle bundle = msg.getData();
            // Bundle.getString returns null if the sender omitted the key, and the same Message is
            // also handed to the OK button's listener.
            String disconnectExitMsg = bundle.getString("disconnectExitMsg");

            Log.d("HANDLER_DISCONNECT_WARNING", "message is :"
                    + disconnectExitMsg);
            new AlertDialog.Builder(GreatNavigation.instance).setTitle("Warning")
                    .setMessage(disconnectExitMsg)
                    .setPositiveButton("OK", new DisconnectWarningClickListener(this, msg))
                    .create().show();

        }

        else if (msg.what == GreatNavigation.MSG_GAME_CLUB_SHOW) {
            GameClubHelper.GameClubShow();
        }

        else if (msg.what == GreatNavigation.MSG_CHANGE_USER) {
            GameClubHelper.ChangeUser();
        }

        else if (msg.what == GreatNavigation.MSG_SET_IMAGE) {
            Log.d("HANDLER_SET_IAMGE_MELTAVEX", "show");
            // findViewById returns null if imageview1 is not in the current layout, and
            // setVisibility would then throw NullPointerException.
            ImageView imageView = (ImageView) GreatNavigation.instance
                    .findViewById(R.id.imageview1);
            // The view is hidden first so it is no longer displayed, and only then handed to
            // recycleImageView.
            imageView.setVisibility(View.GONE);
            navigation.recycleImageView(imageView);

        }

        else if (msg.what == GreatNavigation.MSG_UNSAFE_APP) {
            // setCancelable(false) stops back-press and outside-touch cancellation, so key events
            // are left to DisconnectBackKeyListener and the button is the way out.
            new AlertDialog.Builder(GreatNavigation.instance)
                    .setTitle("Warning").setCancelable(false)
                    .setMessage(GreatNavigation.instance.getString(2131100115))
                    .setPositiveButton(GreatNavigation.instance.getString(2131100037), new ExitGameClickListener(this))
                    .setOnKeyListener(new DisconnectBackKeyListener(this))
                    .create().show();

        }


        else if (msg.what == GreatNavigation.MSG_MESSAGE_BOX) {
            Bundle bundle = msg.getData();
            // Either key may be absent, which gives null; the log then prints "null" for that
            // part.
            String gameTitle = bundle.getString("MessageBoxTitle");
            String gameContent = bundle.getString("MessageBoxContent");
            Log.d("HANDLER_UN_SAFE_MESSAGEBOX", gameTitle + " " + gameContent);
            new AlertDialog.Builder(GreatNavigation.instance)
                    .setTitle(
                            gameTitle)
                    .setCancelable(false)
                    .setMessage(
                            gameContent)
                    .setPositiveButton(GreatNavigation.instance.getString(2131100037), new QuitDialogClickListener(this))
                    .setOnKeyListener(new DialogBackKeyListener(this))
                    .create().show();

        } else if (msg.what == GreatNavigation.MSG_HIDE_BACKGROUND) {
            // Same pattern as MSG_SET_IMAGE but for imageview2, with the same requirement that the
            // view exists.
            ImageView background = (ImageView) GreatNavigation.instance
                    .findViewById(R.id.imageview2);
            background.setVisibility(View.GONE);
            navigation.recycleImageView(background);

        } else if (msg.what == GreatNavigation.MSG_CONFIRM_WARNING) {
            // Two buttons: positive goes to NativeCallbackClickListener, negative to
            // WarningCancelClickListener, whose click is empty; this dialog stays cancelable.
            new AlertDialog.Builder(GreatNavigation.instance)
                    .setTitle("Warning")
                    .setMessage(
                            GreatNavigation.instance
                                    .getString(2131100116))
                    .setPositiveButton(
                            navigation.getString(2131100069),
                            new NativeCallbackClickListener(this))
                    .setNegativeButton(
                            navigation.getString(2131100070),
                            new WarningCancelClickListener(this)).create()
                    .show();

        } else if (msg.what == GreatNavigation.MSG_SHOW_MESSAGE_DIALOG) {
            Bundle bundle = msg.getData();
            String dialogText = bundle.getString("message");
            Log.d("HANDLER_MSG_SAVE_FAILED", "message is :" + dialogText);

            // The dialog is non-cancelable, so one button must be pressed: positive
            // (SaveErrorClickListener) only dismisses, and negative (ExitClickListener) calls
            // GreatNavigation.finishGame().
            new AlertDialog.Builder(GreatNavigation.instance).setTitle("Warning")
                    .setCancelable(false).setMessage(dialogText)
                    .setPositiveButton(
                            navigation.getString(2131100117),
                            new SaveErrorClickListener(this))
                    .setNegativeButton(
                            navigation.getString(2131100118),
                            new ExitClickListener(this)).create().show();

        } else if (msg.what == GreatNavigation.MSG_SHOW_ERROR) {
            // With setCancelable(false) and BackKeyListener consuming KEYCODE_BACK, the button is
            // the only way out, and ExitOkClickListener then calls GreatNavigation.finishGame();
            // the message is a fixed literal, not a resource.
            new AlertDialog.Builder(GreatNavigation.instance)
                    .setTitle("Warning").setCancelable(false)
                    .setMessage("\u54df\u54df,\u5207\u514b\u95f9,\u4f5c\u5f0a\u8f6f\u4ef6\u4e0d\u53ef\u9760")
                    .setPositiveButton(GreatNavigation.instance.getString(2131100037),
                            new ExitOkClickListener(this))
                    .setOnKeyListener(new BackKeyListener(this)).create()
                    .show();

        } else if (msg.what == GreatNavigation.MSG_ACHIEVEMENT_TOAST) {
            // The text is resolved through getResources().getString and shown with
            // Toast.LENGTH_LONG.
            Toast.makeText(GreatNavigation.instance,
                    GreatNavigation.instance.getResources().getString(2131100122), Toast.LENGTH_LONG)
                    .show();
        } else if (msg.what == GreatNavigation.MSG_OPEN_LEADERBOARD) {
            // arg1 is passed through unchanged as the leaderboard argument.
            GameSdkManager.instance.openLeaderboard(msg.arg1);
        }

        // Every branch, including unmatched values, reaches this call; Handler's own handleMessage
        // does nothing.
        super.handleMessage(msg);
    }
}
