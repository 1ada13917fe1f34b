/*
 * Starts the billboard download on a new thread. Once text arrives, it is shown in a dialog on the
 * main thread and the engine is told status 1 through the native method.
 */
package com.meltavex.greatnavigation;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/** Shows the billboard downloaded at start and tells the engine whether it came (1) or not (0). */
public class AnnouncemenDlg {
    public static native void nativeAnnouncementStatus(int status);

    public static void downloadAnnouncement(String url) {
        new Thread(new AnnouncementTask(url)).start();
    }

    /**
     * Posts to the main looper so the dialog is built on the UI thread, whatever thread calls
     * this.
     */
    static void onAnnouncementDownloaded(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(GreatNavigation.instance)
                        .setTitle(R.string.announcement_title)
                        .setMessage(text)
                        .setPositiveButton(R.string.ok, null)
                        .show();
                nativeAnnouncementStatus(1);
            }
        });
    }
}
