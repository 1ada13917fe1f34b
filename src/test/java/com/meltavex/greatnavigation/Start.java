/*
 * Runs the app interactively under Robolectric. start() brings up a GameServer, configures the
 * device from start.* system properties, launches the launcher activity through Host and then
 * loops, printing the screen whenever Host.describe changes and passing each stdin line to
 * command. A daemon thread copies stdin into a queue and adds a "\0" line at the end, so the loop
 * only polls and never blocks on reading. show records when the screen last changed, and the loop
 * uses that time to stop 15 seconds after input has ended. command turns each line into a Host
 * action, a shadow device change, a profile setup, a handler message or a reflective call.
 */
package com.meltavex.greatnavigation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;

import com.facebook.LocalProfile;
import com.meltavex.greatnavigation.dialog.ShareDialog;
import com.meltavex.greatnavigation.gameinstaller.GameInstaller;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The program's start (see README): runs the game-server stand-in on loopback, gives the device
 * an SD card, launches the launcher activity and prints each new screen. Lines typed on stdin
 * are the user's and the native game's input; once they end, it stops when the screen rests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * This text is printed once at start and again after any line that matches no button.
     */
    static final String HELP = "Input: a button's text clicks it | type <field id> <text> | back"
            + " | call [Class.]method [args] (a static of com.meltavex.greatnavigation, as the native game calls it)"
            + " | fb method [args] (GreatNavigation.facebook) | msg <what> [arg1] (GreatNavigation.messageHandler)"
            + " | share (the engine's share dialog) | network on|off | install <package> | away (leave and come back)"
            + " | facebook <id> <name> | friend <id> <name> (the device's Facebook account) | quit";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // start.data picks the server's file root (default stubs/serverdata) and start.port its
        // port (default 0, with the real port read back from server.port()).
        GameServer server = new GameServer(new File(System.getProperty("start.data", "stubs/serverdata")),
                Integer.getInteger("start.port", 0), app.getResources().getInteger(R.integer.sdk_game_id),
                app.getString(R.string.sdk_secret_key));
        server.start();
        String address = "127.0.0.1:" + server.port();
        System.setProperty("greatnavigation.host", address);
        // The installer downloads its zip from this local server instead of any remote host.
        GameInstaller.downloadUrl = "http://" + address + "/GreatNavigationV10.zip";
        String sdcard = System.getProperty("start.sdcard", "target/sdcard");
        // The value "none" leaves external storage unconfigured, so the missing SD card path can
        // be tried.
        if (!sdcard.equals("none")) {
            File dir = new File(sdcard).getAbsoluteFile();
            dir.mkdirs();
            ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // The card reports 1 << 20 = 1048576 blocks, of which 1 << 19 = 524288 are free and
            // available.
            ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19);
        }
        // A fixed ANDROID_ID gives every run the same device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d3a1c7e9b204f68");
        // Boolean.getBoolean is true only when start.xapk is "true", which sends the installer
        // down the XAPK/OBB path.
        GreatNavigation.useXapkDownloader = Boolean.getBoolean("start.xapk");
        if (System.getProperty("start.network", "on").equals("off")) {
            // A null host is fine here because the network branch of command never touches host.
            command(null, "network off");
        }
        System.out.println("Game server stand-in at http://" + address + "/, SD card " + sdcard + "\n" + HELP);

        LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String line; (line = in.readLine()) != null; ) {
                    input.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The sentinel is added after end of input or a read error, so the loop learns that
            // input has ended.
            input.add("\0");
        });
        // Daemon, so a readLine still blocked on stdin does not keep the JVM alive after the test
        // returns.
        reader.setDaemon(true);
        reader.start();

        Host host = new Host();
        // show prints nothing for an unchanged screen, so calling it from both the watcher and the
        // loop prints each screen once.
        host.watcher = () -> show(host);
        host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        boolean inputEnded = false;
        while (true) {
            // The condition is never true, so this just lets the app run for 100 ms each turn.
            host.waitFor(() -> false, 100);
            show(host);
            if (host.activity() == null) {
                System.out.println("(the program has ended)");
                break;
            }
            // The short poll keeps the loop turning, so screen changes are printed even while no
            // input arrives.
            String line = input.poll(10, TimeUnit.MILLISECONDS);
            if ("\0".equals(line)) {
                inputEnded = true;
            } else if (line != null && !line.trim().isEmpty()) {
                if (line.trim().equals("quit")) {
                    break;
                }
                try {
                    command(host, line.trim());
                } catch (Exception e) {
                    System.out.println("? " + e);
                }
            }
            // After input ends, the run stops once the screen has stayed unchanged for 15000 ms; a
            // changing screen keeps it going.
            if (inputEnded && System.currentTimeMillis() - shownAt > 15000) {
                break;
            }
        }
        // Reached on each of the three breaks, so the server is always stopped.
        server.stop();
    }

    String shown = "";
    /**
     * Starts at construction time, so the 15-second rest counts from the first screen change at
     * the latest.
     */
    long shownAt = System.currentTimeMillis();

    void show(Host host) {
        String screen = host.describe();
        if (!screen.equals(shown)) {
            System.out.println("---- screen\n" + screen);
            shown = screen;
            shownAt = System.currentTimeMillis();
        }
    }

    /**
     * Lines are split on runs of spaces; free text is taken from the rest of the original line so
     * it keeps its inner spaces, e.g. "type ugamefun_login_username Sailor Jim" types "Sailor
     * Jim". A bare "type" has too few words and falls through to the button click at the end.
     */
    void command(Host host, String line) throws Exception {
        String[] words = line.split(" +");
        if (words[0].equals("type") && words.length >= 2) {
            host.type(words[1], line.substring(line.indexOf(words[1]) + words[1].length()).trim());
        } else if (words[0].equals("back")) {
            host.back();
        } else if (words[0].equals("share")) {
            new ShareDialog(host.activity(), 0).show();
        } else if (words[0].equals("network")) {
            Application app = RuntimeEnvironment.getApplication();
            // Any word other than "on" switches off; a missing word throws and is caught by the
            // loop.
            boolean on = words[1].equals("on");
            // The active network becomes a Wi-Fi connection in the chosen state, and
            // CONNECTIVITY_ACTION is broadcast so registered receivers see the change.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(on ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, on ? State.CONNECTED : State.DISCONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (words[0].equals("install")) {
            PackageInfo info = new PackageInfo();
            info.packageName = words[1];
            // The package then shows up as installed to PackageManager queries.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        } else if (words[0].equals("away")) {
            // The top activity is taken through pause, stop, restart and resume, as if the user
            // had left and come back.
            host.top().pause().stop().restart().resume();
        } else if (words[0].equals("facebook")) {
            LocalProfile.userId = words[1];
            LocalProfile.userName = line.substring(line.indexOf(words[1]) + words[1].length()).trim();
        } else if (words[0].equals("friend")) {
            LocalProfile.addFriend(words[1], line.substring(line.indexOf(words[1]) + words[1].length()).trim());
        } else if (words[0].equals("msg")) {
            Message msg = Message.obtain(GreatNavigation.messageHandler, Integer.parseInt(words[1]));
            // arg1 defaults to 0 when no second number is given.
            msg.arg1 = words.length > 2 ? Integer.parseInt(words[2]) : 0;
            msg.sendToTarget();
        } else if (words[0].equals("call") || words[0].equals("fb")) {
            String name = words[1];
            Object target = words[0].equals("fb") ? GreatNavigation.facebook : null;
            // With "call", a dotted name picks the class, e.g. "call Dialogs.show" uses
            // com.meltavex.greatnavigation.Dialogs; a plain name uses GreatNavigation. With "fb"
            // the class of the facebook object is used.
            Class<?> type = target != null ? target.getClass()
                    : Class.forName("com.meltavex.greatnavigation."
                            + (name.contains(".") ? name.substring(0, name.indexOf('.')) : "GreatNavigation"));
            // Without a dot indexOf returns -1, so substring(0) keeps the whole name.
            name = name.substring(name.indexOf('.') + 1);
            String[] args = Arrays.copyOfRange(words, 2, words.length);
            for (Method method : type.getMethods()) {
                // The first public method, inherited ones included, with the same name and
                // argument count is taken, so overloads with equal counts are chosen by getMethods
                // order.
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    Object[] values = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        Class<?> p = method.getParameterTypes()[i];
                        // Only int and boolean parameters are converted; Boolean.valueOf gives
                        // false for anything but "true", and any other parameter type receives the
                        // raw String.
                        values[i] = p == int.class ? Integer.valueOf(args[i])
                                : p == boolean.class ? Boolean.valueOf(args[i]) : args[i];
                    }
                    // For "call" the target is null, so only static methods work; a void method
                    // prints "=> null".
                    System.out.println("=> " + method.invoke(target, values));
                    return;
                }
            }
            System.out.println("? no such method");
        } else if (!host.click(line)) {
            System.out.println("? no button \"" + line + "\" here. " + HELP);
        }
    }
}
