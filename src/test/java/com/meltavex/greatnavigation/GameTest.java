/*
 * Robolectric tests that launch GreatNavigation through Host and check what the player and the
 * engine see: data prepared at start, billboard and server-list downloads from a local GameServer,
 * network and cheat-tool warnings, dialogs, head-image downloads, and the Facebook and share
 * flows. Each test first calls launch or start. launch copies the named files from
 * stubs/serverdata into a fresh folder for the server. start passes an address to the app through
 * the greatnavigation.host system property. setUp points external storage at a temporary folder,
 * and tearDown ends the activity, waits for the threads the test started and resets the statics
 * that would otherwise carry over.
 */
package com.meltavex.greatnavigation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.net.ConnectivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.facebook.LocalProfile;
import com.facebook.Session;
import com.meltavex.greatnavigation.dialog.FacebookManager;
import com.meltavex.greatnavigation.dialog.ShareDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import gameserver.GameServer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Gives each test its own sdcard and server folders, removed after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();
    final Host host = new Host();
    /**
     * Copy-on-write because download threads add tasks while the test thread polls the size and
     * iterates.
     */
    final List<Runnable> gl = new CopyOnWriteArrayList<>();
    /**
     * Threads alive just before the launch; settle waits only on threads that are not in this set.
     */
    Set<Thread> before;
    GameServer server;
    File sd;

    @Before
    public void setUp() throws Exception {
        sd = tmp.newFolder("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These statics outlive a test, and later tests wait for serverListReady to turn true, so
        // both start cleared.
        ServerListDownload.serverListData = null;
        ServerListDownload.serverListReady = false;
    }

    @After
    public void tearDown() throws Exception {
        if (host.activity() != null) {
            // Ends the top activity before settle joins the threads started during the test.
            host.top().pause().stop().destroy();
        }
        settle();
        if (server != null) {
            server.stop();
        }
        // A raw List lets lists of different element types share one loop; left filled, the id
        // lists and LocalProfile's friends and posts would leak into the next test.
        for (List l : List.of(HeadImageDownloader.friendIdList, HeadImageDownloader.strangerIdList, LocalProfile.friends, LocalProfile.posts)) {
            l.clear();
        }
        HeadImageDownloader.strangerCount = HeadImageDownloader.downloadCount = 0;
        LocalProfile.userId = LocalProfile.userName = null;
        Session.setActiveSession(null);
        Cocos2dxActivity.plat = 0;
        Cocos2dxActivity.inputStr = "";
        // Cleared so each test's start sets its own address.
        System.clearProperty("greatnavigation.host");
    }

    GreatNavigation launch(String... served) throws Exception {
        File root = tmp.newFolder("server");
        for (String f : served) {
            File to = new File(root, f);
            to.getParentFile().mkdirs();
            Files.copy(new File("stubs/serverdata", f).toPath(), to.toPath());
        }
        // Given the same game id and secret key that GameSdkManager.init reads from these
        // resources and passes to the SDK.
        server = new GameServer(root, 0, app.getResources().getInteger(R.integer.sdk_game_id), app.getString(R.string.sdk_secret_key));
        server.start();
        return start("127.0.0.1:" + server.port());
    }

    GreatNavigation start(String address) throws Exception {
        // Set before the activity is built. before is taken here so that settle ignores threads
        // that already existed.
        System.setProperty("greatnavigation.host", address);
        before = new HashSet<>(Thread.getAllStackTraces().keySet());
        Intent intent = new Intent();
        // Named by class because Host.start loads the activity class from the component name.
        intent.setClassName(app.getPackageName(), "com.meltavex.greatnavigation.GreatNavigation");
        return (GreatNavigation) host.launch(intent);
    }

    void recordGl() {
        // Swaps in a surface view whose queueEvent records each task before passing it on, so a
        // test can see what reached the GL thread. Call it after launch, since
        // startPreparesDataAndViews shows the launch sets glSurfaceView to the activity's own
        // view.
        GreatNavigation.glSurfaceView = new Cocos2dxGLSurfaceView(app, null) {
            @Override
            public void queueEvent(Runnable task) {
                gl.add(task);
                super.queueEvent(task);
            }
        };
    }

    void settle() throws Exception {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only threads with the default "Thread-" name are joined, which leaves out the named
            // dropping server loop. The 10-second join keeps one hung thread from stalling the run
            // for good.
            if (before != null && !before.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(10000);
            }
        }
    }

    /**
     * getDeclaredField only sees fields declared on the object's own class, not inherited ones.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static String served(String f) throws Exception {
        return Files.readString(new File("stubs/serverdata", f).toPath());
    }

    AlertDialog dialog() throws Exception {
        // Pumps first so dialogs posted to the main looper are on screen; a latest dialog that is
        // no longer showing counts as none.
        host.pump();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    String message() throws Exception {
        // message and button assume a dialog is showing; with none, dialog() is null and they
        // throw NullPointerException.
        return shadowOf(dialog()).getMessage().toString();
    }

    String button(int which) throws Exception {
        return dialog().getButton(which).getText().toString();
    }

    // Game start
    @Test
    public void startPreparesDataAndViews() throws Exception {
        // Removes the copied script and save folder from the app's data folder, so the launch must
        // create them again.
        String dir = "/data/data/" + app.getPackageName() + "/";
        new File(dir + "scripts/main.lua").delete();
        new File(dir + "save").delete();
        GreatNavigation a = launch();
        assertEquals(sd + "/meltavex/GreatNavigation/", GreatNavigation.getGameDataDir());
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/scripts/main.lua").toPath()),
                Files.readAllBytes(new File(dir + "scripts/main.lua").toPath()));
        assertTrue(new File(dir + "save").isDirectory());
        assertSame(a.findViewById(R.id.game_gl_surfaceview), GreatNavigation.glSurfaceView);
        assertSame(a.findViewById(R.id.progress_bar), GreatNavigation.progressBar);
        assertEquals(View.GONE, GreatNavigation.progressBar.getVisibility());
    }

    // Game start without an SD card
    @Test
    public void noSdCardWarnsAtStart() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // messageHandler is static, so it is reset here before this launch.
        GreatNavigation.messageHandler = null;
        launch();
        assertNotNull(dialog());
    }

    // Billboard
    @Test
    public void billboardShownInDialog() throws Exception {
        launch("billboard/billboard_en.txt");
        // The billboard arrives on a background thread, so the test polls up to ten seconds for
        // the dialog.
        assertTrue(host.waitFor(() -> dialog() != null, 10000));
        assertEquals(app.getString(R.string.announcement_title), shadowOf(dialog()).getTitle().toString());
        assertEquals(served("billboard/billboard_en.txt"), message());
    }

    // Billboard: server unreachable
    @Test
    public void unreachableBillboardShowsNoDialog() throws Exception {
        int port;
        // Binds a free loopback port and closes it at once, so nothing should be listening there
        // when the app connects.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        start("127.0.0.1:" + port);
        // Joins the download threads first, so a late dialog would still be caught by dialog().
        settle();
        assertNull(dialog());
    }

    // Server list
    @Test
    public void serverListHandedOn() throws Exception {
        launch("serverlist/serverlist_en_1.0.txt");
        assertTrue(host.waitFor(() -> ServerListDownload.serverListReady, 10000));
        assertEquals(served("serverlist/serverlist_en_1.0.txt"), ServerListDownload.serverListData);
    }

    // Server list: 404
    @Test
    public void missingServerListTakesErrorPath() throws Exception {
        // No files are copied, yet ready must still turn true, with the data left null.
        launch();
        assertTrue(host.waitFor(() -> ServerListDownload.serverListReady, 10000));
        assertNull(ServerListDownload.serverListData);
    }

    // Server list and billboard: connection dropped mid-body
    @Test
    public void droppedDownloadsTakeErrorPaths() throws Exception {
        // A backlog of 50 lets the app's connections queue while the loop answers them one at a
        // time.
        try (ServerSocket s = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                while (true) {
                    try (Socket c = s.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
                        while (!in.readLine().isEmpty()) {
                        }
                        // Declares a chunk of 0x40 (64) bytes but sends only 12, and the socket
                        // closes when the try block ends, so each download breaks partway through
                        // the body.
                        c.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n40\r\n1 Caribbean\n".getBytes());
                    } catch (IOException e) {
                        // Closing s when the test ends makes accept throw, which ends this thread.
                        return;
                    }
                }
            }, "dropping server").start();
            // start rather than launch, so no GameServer runs and every request reaches this
            // socket.
            start("127.0.0.1:" + s.getLocalPort());
            assertTrue(host.waitFor(() -> ServerListDownload.serverListReady, 10000));
            assertNull(ServerListDownload.serverListData);
            settle();
            assertNull(dialog());
        }
    }

    // Network lost
    @Test
    public void networkLostWarns() throws Exception {
        launch();
        // Reports a disconnected Wi-Fi network before the broadcast, which is the state the
        // receiver's check will read.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(app.getString(R.string.disconnect_warning_msg_network), message());
        // Host.click matches the button by its text, ignoring case.
        assertTrue(host.click("OK"));
        assertNull(dialog());
    }

    // Engine services
    @Test
    public void storesStringsAndFallsBackToAndroidId() throws Exception {
        launch();
        GreatNavigation.storeStringToXMLJNI("lastServer", "Atlantis");
        assertEquals("Atlantis", GreatNavigation.reStoreStringToXMLJNI("lastServer", ""));
        // A known ANDROID_ID lets the fallback value be compared exactly.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", GreatNavigation.getDeviceId2());
    }

    // Message box
    @Test
    public void messageBoxShowsTitleAndText() throws Exception {
        launch();
        GreatNavigation.showMessageBoxOnMain("Harbour", "The port is closed.", "en");
        assertEquals("Harbour", shadowOf(dialog()).getTitle().toString());
        assertEquals("The port is closed.", message());
        assertFalse(shadowOf(dialog()).isCancelable());
        assertEquals(app.getString(R.string.dialog_exit), button(AlertDialog.BUTTON_POSITIVE));
    }

    // Save failed
    @Test
    public void saveFailedOffersContinueAndExit() throws Exception {
        GreatNavigation a = launch();
        // Argument 0 is expected to show the save-failed dialog, with the share-failed text as its
        // message and continue and exit buttons.
        GreatNavigation.showDialogMessage(0);
        assertEquals(app.getString(R.string.share_failed_input), message());
        assertEquals(app.getString(R.string.save_failed_exit), button(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(host.click(app.getString(R.string.save_failed_continue)));
        assertNull(dialog());
        assertFalse(a.isFinishing());
        // Shows the dialog a second time so exit can be tried after continue has closed the first.
        GreatNavigation.showDialogMessage(0);
        host.pump();
        assertTrue(host.click(app.getString(R.string.save_failed_exit)));
        // click ends with a pump, which destroys any activity that has called finish.
        assertTrue(a.isDestroyed());
    }

    // Unsafe app
    @Test
    public void unsafeAppWarningCannotBeCancelled() throws Exception {
        launch();
        GreatNavigation.messageHandler.sendEmptyMessage(GreatNavigation.MSG_UNSAFE_APP);
        assertEquals(app.getString(R.string.unsafe_app_message), message());
        assertFalse(shadowOf(dialog()).isCancelable());
        assertTrue(host.click(app.getString(R.string.dialog_exit)));
        assertNull(dialog());
    }

    // Confirm warning
    @Test
    public void confirmWarningAsksOkOrCancel() throws Exception {
        launch();
        GreatNavigation.messageHandler.sendEmptyMessage(GreatNavigation.MSG_CONFIRM_WARNING);
        assertEquals(app.getString(R.string.confirm_warning_message), message());
        assertEquals(app.getString(R.string.dialog_ok), button(AlertDialog.BUTTON_POSITIVE));
        assertTrue(host.click(app.getString(R.string.dialog_cancel)));
        assertNull(dialog());
    }

    // Image branches
    @Test
    public void imageMessagesHideLoadingImages() throws Exception {
        GreatNavigation a = launch();
        GreatNavigation.setImageMeltavex();
        host.pump();
        assertEquals(View.GONE, a.findViewById(R.id.imageview1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageview2).getVisibility());
        GreatNavigation.messageHandler.sendEmptyMessage(16);
        host.pump();
        assertEquals(View.GONE, a.findViewById(R.id.imageview2).getVisibility());
    }

    // Cheat-tool check
    @Test
    public void cheatToolWarnedOnResume() throws Exception {
        launch();
        assertNull(dialog());
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "cn.maocai.gamekiller";
        // Installs one of the packages in GameUtils.UNSAFE_APPS only after launch, so the check
        // must run again on resume to catch it.
        shadowOf(app.getPackageManager()).installPackage(cheat);
        // Pausing and resuming the same controller runs onResume again without a new launch.
        host.top().pause().resume();
        assertEquals(app.getString(R.string.unsafe_app_message), message());
    }

    // Head images
    @Test
    public void headImagesDownloadedAndTold() throws Exception {
        launch("headimage/1001.png", "headimage/1002.png");
        recordGl();
        GreatNavigation.setHeadImageIndex(0);
        GreatNavigation.addHeadImageName("1001");
        GreatNavigation.addHeadImageName("1002");
        // clearHeadImageCache(0) is expected to start the type 0 download from index 0; the test
        // then waits for one GL task per saved image.
        GreatNavigation.clearHeadImageCache(0);
        assertTrue(host.waitFor(() -> gl.size() == 2, 10000));
        List<Object> ids = new ArrayList<>();
        for (Runnable r : gl) {
            // Type 0 gets PlatformIdRunnable, as download picks for every type but 1.
            assertTrue(r instanceof PlatformIdRunnable);
            ids.add(field(r, "platformId"));
        }
        assertEquals(List.of("1001", "1002"), ids);
        for (String id : new String[] {"1001", "1002"}) {
            // Each saved file must match the served bytes exactly, under Image/HeadImage in the
            // game data folder on the sdcard.
            assertArrayEquals(Files.readAllBytes(new File("stubs/serverdata/headimage/" + id + ".png").toPath()),
                    Files.readAllBytes(new File(sd, "meltavex/GreatNavigation/Image/HeadImage/" + id + ".png").toPath()));
        }
    }

    // Head images: picture missing
    @Test
    public void missingHeadImageSkipped() throws Exception {
        launch("headimage/1001.png");
        recordGl();
        GreatNavigation.setImageIndex(0);
        // 9999 has no file on the server, so its fetch fails: only 1001 reaches the GL thread, and
        // no 9999.png is left behind.
        GreatNavigation.addImageName("9999");
        GreatNavigation.addImageName("1001");
        GreatNavigation.clearHeadImageCache(1);
        assertTrue(host.waitFor(() -> !gl.isEmpty(), 10000));
        assertEquals(1, gl.size());
        // For type 1 this task is a PlatformIdCopyRunnable; its platformId field is read the same
        // way.
        assertEquals("1001", field(gl.get(0), "platformId"));
        assertFalse(new File(sd, "meltavex/GreatNavigation/Image/HeadImage/9999.png").exists());
    }

    // Facebook
    @Test
    public void facebookLoginProfileAndFriends() throws Exception {
        // Fills LocalProfile with a user and two friends before launch; the test expects them back
        // through FacebookManager.
        LocalProfile.userId = "5001";
        LocalProfile.userName = "Mara";
        LocalProfile.addFriend("5002", "Ivo");
        LocalProfile.addFriend("5003", "Lene");
        launch();
        recordGl();
        FacebookManager fb = GreatNavigation.facebook;
        fb.loginThenCallback();
        assertTrue(fb.isBindPlatform());
        assertEquals(0, field(fb, "pendingAction"));
        fb.requestMyPlatform();
        assertTrue(host.waitFor(() -> fb.myId != null, 10000));
        assertEquals("5001", fb.myId);
        assertEquals("Mara", fb.myName);
        fb.requestFriendsInfo();
        assertTrue(host.waitFor(() -> gl.size() == 2, 10000));
        assertArrayEquals(new String[] {"Ivo", "Lene"}, fb.friendNames);
        assertArrayEquals(new String[] {"5002", "5003"}, fb.friendIds);
    }

    // Facebook friends asked for before login
    @Test
    public void friendsAskedBeforeLoginArriveAfterIt() throws Exception {
        LocalProfile.addFriend("5002", "Ivo");
        launch();
        recordGl();
        FacebookManager fb = GreatNavigation.facebook;
        fb.requestFriendsInfo();
        // Waits for friendsRequest to be set and then replaced by a new object, so the request has
        // been made again before any login.
        assertTrue(host.waitFor(() -> field(fb, "friendsRequest") != null, 10000));
        Object first = field(fb, "friendsRequest");
        assertTrue(host.waitFor(() -> field(fb, "friendsRequest") != first, 10000));
        fb.facebookLogin();
        assertTrue(host.waitFor(() -> gl.size() == 1, 10000));
        assertArrayEquals(new String[] {"5002"}, fb.friendIds);
    }

    // Facebook photo share waits for the publish permission
    @Test
    public void photoPostedOncePermissionGranted() throws Exception {
        launch();
        FacebookManager fb = GreatNavigation.facebook;
        fb.facebookLogin();
        // A 4x4 bitmap is enough, since only the message text of the post is checked.
        fb.shareImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "Land ho");
        assertTrue(host.waitFor(() -> LocalProfile.posts.size() == 1, 10000));
        assertEquals("Land ho", LocalProfile.posts.get(0).getString("message"));
    }

    // Share dialog
    @Test
    public void shareDialogLimitsTextAndSends() throws Exception {
        // plat is static, so it is set before the dialog is built and put back to 0 in tearDown.
        Cocos2dxActivity.plat = 2;
        ShareDialog d = new ShareDialog(launch(), 0);
        d.show();
        host.pump();
        EditText in = ShareDialog.shareInput;
        // Types 141 characters one at a time at the cursor. The field must keep the first 140 and
        // drop the trailing b, leaving a count of 0.
        for (int i = 0; i < 141; i++) {
            in.getText().insert(in.getSelectionEnd(), i < 140 ? "a" : "b");
        }
        String text = "a".repeat(140);
        assertEquals(text, in.getText().toString());
        assertEquals("0", ShareDialog.charCount.getText().toString());
        d.findViewById(R.id.shareBtn).performClick();
        assertEquals(text, Cocos2dxActivity.inputStr);
        // Send is expected to put the text in Cocos2dxActivity.inputStr, leave message 5 queued on
        // its handler and close the dialog.
        assertTrue(Cocos2dxActivity.handler.hasMessages(5));
        assertFalse(d.isShowing());
    }
}
