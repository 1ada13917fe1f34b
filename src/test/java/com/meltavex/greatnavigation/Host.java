/*
 * Activities live in a stack of Robolectric controllers, with requestCodes kept at the same index
 * and -1 for one not started for a result. pump drains the main looper and turns each intent the
 * top activity started into a new controller or a recorded intent. It then destroys activities
 * that have called finish, delivering results and resuming the one below. click and back end in
 * pump, so their effects have settled when they return. describe, find and type look at the top
 * dialog or popup before the activity's window.
 */
package com.meltavex.greatnavigation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the system's part for the program under Robolectric: starts the activities it asks
 * for, finishes them, hands results back, runs the main looper, and reads and clicks the screen.
 */
public class Host {
    /**
     * stack and requestCodes always grow and shrink together; the last entry is the top activity.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final List<Integer> requestCodes = new ArrayList<>();
    public final List<Intent> otherIntents = new ArrayList<>();
    /**
     * What describe has already reported, so each call lists only intents recorded since and at
     * most the latest new toast.
     */
    int toastsSeen = 0;
    int intentsSeen = 0;
    /** Runs after each main-looper task, when set. */
    public Runnable watcher;

    public Activity launch(Intent intent) throws Exception {
        // -1 means no caller waits for a result, so finishAt skips onActivityResult for it.
        return start(intent, -1);
    }

    Activity start(Intent intent, int requestCode) throws Exception {
        // The intent must name a component; a missing class or one that is not an Activity throws
        // here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        watch();
        if (!stack.isEmpty()) {
            // Pauses the current top, as the system does when another activity comes in front;
            // finishAt resumes it again.
            top().pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
        watch();
        return controller.get();
    }

    void watch() {
        if (watcher != null) {
            watcher.run();
        }
    }

    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity activity() {
        return stack.isEmpty() ? null : top().get();
    }

    /** Runs what is due on the main looper and does what the system would do with the results. */
    public void pump() throws Exception {
        // At most 20 rounds, so an app that keeps starting or finishing activities cannot loop
        // forever; a round with nothing done returns early.
        for (int round = 0; round < 20; round++) {
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            while (!main.isIdle()) {
                main.runOneTask();
                watch();
            }
            boolean acted = false;
            IntentForResult started;
            // Intents are read from the current top, so after start() pushes a new activity, the
            // next pass reads that one's. An intent with a component becomes a new activity with
            // its request code, and one without is only kept in otherIntents.
            while (!stack.isEmpty() && (started = shadowOf(activity()).getNextStartedActivityForResult()) != null) {
                if (started.intent.getComponent() != null) {
                    start(started.intent, started.requestCode);
                } else {
                    otherIntents.add(started.intent);
                }
                acted = true;
            }
            // Walks from the top down, so removing index i leaves the lower indexes unchanged.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() && !activity.isDestroyed()) {
                    finishAt(i);
                    acted = true;
                }
            }
            if (!acted) {
                return;
            }
        }
    }

    void finishAt(int i) {
        ActivityController<? extends Activity> controller = stack.remove(i);
        int requestCode = requestCodes.remove(i);
        Activity done = controller.get();
        // Checked after the removal: the finished activity was on top when i equals the new size.
        // With three activities, finishing index 2 leaves size 2, so wasTop is true.
        boolean wasTop = i == stack.size();
        controller.pause().stop().destroy();
        if (wasTop && !stack.isEmpty()) {
            Activity below = activity();
            // Only a caller that asked for a result gets onActivityResult, with the code and
            // intent the finished activity set.
            if (requestCode >= 0) {
                shadowOf(below).callOnActivityResult(requestCode, shadowOf(done).getResultCode(),
                        shadowOf(done).getResultIntent());
            }
            // Finishing an activity lower in the stack leaves the top as it is.
            top().resume();
        }
    }

    /** Pumps until the condition holds or the time runs out. */
    public boolean waitFor(Condition condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            pump();
            if (condition.holds()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The real sleep gives background threads time to run, and idleFor moves the main
            // looper's clock 20 ms so delayed posts fall due.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** The dialog or popup shown above the activity, if any. */
    public View overlay() {
        // A showing popup wins over a dialog, and only the latest of each is looked at.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return null;
    }

    public View screen() {
        View overlay = overlay();
        // With no overlay the activity's window is used; this throws when the stack is empty.
        return overlay != null ? overlay : activity().getWindow().getDecorView();
    }

    /** The texts, fields and buttons shown, one per line; new toasts last. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        if (activity() != null) {
            out.append("[").append(activity().getClass().getSimpleName()).append("]\n");
            describe(activity().getWindow().getDecorView(), out);
        }
        View overlay = overlay();
        if (overlay != null) {
            out.append("[dialog]\n");
            describe(overlay, out);
        }
        for (; intentsSeen < otherIntents.size(); intentsSeen++) {
            out.append("[system opens] ").append(otherIntents.get(intentsSeen)).append("\n");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append("\n");
        }
        return out.toString();
    }

    void describe(View view, StringBuilder out) {
        // Invisible and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            // A field prints its resource entry name, or "field" when it has no positive id.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "field";
            out.append("  <").append(id).append(": ").append(((EditText) view).getText()).append(">\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            out.append(view.isClickable() ? "  [" + text + "]\n" : "  " + text + "\n");
        } else if (view instanceof ImageView && view.getId() > 0) {
            out.append("  (image ").append(view.getResources().getResourceEntryName(view.getId())).append(")\n");
        } else if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) {
            ProgressBar bar = (ProgressBar) view;
            out.append("  (progress ").append(bar.getProgress()).append("/").append(bar.getMax()).append(")\n");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    /** Clicks the shown button with this text, as a user would; false when there is none. */
    public boolean click(String text) throws Exception {
        View button = find(screen(), text);
        if (button == null) {
            return false;
        }
        // performClick calls the listener directly, without touch events, and pump then settles
        // the dialogs and activity changes that follow.
        button.performClick();
        pump();
        return true;
    }

    View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only visible, clickable TextViews, buttons included, match; text is compared ignoring
        // case, and the first match in depth-first order wins.
        if (view instanceof TextView && view.isClickable()
                && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sends the back key, down then up, to the window on top, as the system does. */
    public void back() throws Exception {
        // getRootView gives the top view of the window shown, dialog or activity, so the key
        // passes through that window's own dispatch.
        View window = screen().getRootView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        pump();
    }

    /** Types into the field with this id name on the current screen. */
    public void type(String idName, String text) {
        Activity activity = activity();
        // getIdentifier returns 0 for an unknown name; findViewById then gives null, and setting
        // the text throws NullPointerException.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        ((EditText) screen().findViewById(id)).setText(text);
    }
}
