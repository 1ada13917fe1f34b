/*
 * Robolectric tests drive the game's account, purchase, leaderboard and exit flows end to end
 * against a local GameServer. Each test starts the server, points the app at it through the
 * greatnavigation.host property, mounts an SD card directory and launches GreatNavigation through
 * Host. Tests then post messages to GreatNavigation.messageHandler or call its statics, click and
 * type through Host, and use until to wait for screens, toasts or server records. Results are read
 * back from server.purchases, the credentials saved by Ini, AppsFlyerLib.events and the Runnables
 * recorded from the replaced GL view.
 */
package com.meltavex.greatnavigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Message;

import com.appsflyer.AppsFlyerLib;
import com.belrador.gamesdk.HttpUtils;
import com.belrador.gamesdk.Ini;
import com.belrador.gg.pay.util.IabHelper;
import com.belrador.ui.UgameLogin;
import com.belrador.ui.UgameRegister;
import com.facebook.LocalProfile;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import gameserver.GameServer;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own Host and its own gl
     * list.
     */
    final Host host = new Host();
    /**
     * Every Runnable queued on the GL view is recorded here; the copy-on-write list lets queued()
     * stream over it while tasks are still being added.
     */
    final List<Runnable> gl = new CopyOnWriteArrayList<>();
    Application app;
    GameServer server;

    @Before
    public void startGame() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 is passed and the real port is read back from server.port(); the game id and
        // secret key come from the app's own resources, so server and app agree on them.
        server = new GameServer(new File("target/no-data"), 0, app.getResources().getInteger(R.integer.sdk_game_id),
                app.getString(R.string.sdk_secret_key));
        server.start();
        // This is set before launching, so the app sends its requests to this server from the
        // start.
        System.setProperty("greatnavigation.host", "127.0.0.1:" + server.port());
        File sd = new File("target/sdk-sdcard").getAbsoluteFile();
        sd.mkdirs();
        // External storage is pointed at a real directory and marked mounted so the game's SD card
        // checks pass.
        ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These statics outlive a test in the same JVM: tracked events are cleared, the profile
        // gets no account (null id and name), and IabHelper answers purchases as unpaid unless a
        // test sets answerPaid.
        AppsFlyerLib.events.clear();
        LocalProfile.userId = LocalProfile.userName = null;
        IabHelper.answerPaid = false;
        // GreatNavigation is launched by class name instead of the launcher intent, so the
        // installer activity is skipped.
        host.launch(new Intent().setClassName(app.getPackageName(), "com.meltavex.greatnavigation.GreatNavigation"));
        // Assigned after launch, so this recording view is the one in place while the test runs;
        // each task is still passed on to the real queueEvent.
        GreatNavigation.glSurfaceView = new Cocos2dxGLSurfaceView(app, null) {
            @Override
            public void queueEvent(Runnable task) {
                gl.add(task);
                super.queueEvent(task);
            }
        };
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Only what and arg1 are set; the message is delivered through the handler's own queue.
     */
    void send(int what, int arg1) {
        Message msg = Message.obtain(GreatNavigation.messageHandler, what);
        msg.arg1 = arg1;
        msg.sendToTarget();
    }

    void until(Host.Condition condition) throws Exception {
        // Fails the test unless the condition holds within 10000 ms.
        assertTrue(host.waitFor(condition, 10000));
    }

    void click(String text) throws Exception {
        // The button text is the failure message, so a missing button is named in the report.
        assertTrue(text, host.click(text));
    }

    void toast(int res) throws Exception {
        // Only the latest toast is compared with the resource string, so an earlier toast with
        // other text does not satisfy the wait.
        until(() -> app.getString(res).equals(ShadowToast.getTextOfLatestToast()));
    }

    void openLogin() throws Exception {
        send(GreatNavigation.MSG_GAME_CLUB_SHOW, 0);
        until(() -> host.activity() instanceof UgameLogin);
    }

    void backInGame() throws Exception {
        until(() -> host.activity() instanceof GreatNavigation);
    }

    long queued(Class<?> type) {
        // isInstance also counts subclasses of the given type.
        return gl.stream().filter(type::isInstance).count();
    }

    String[] saved() {
        // Returns the username and password pair; after a logout both are empty strings.
        return Ini.get_un_psw(GreatNavigation.instance);
    }

    Set<Integer> states() {
        // optInt yields 0 for a record without a state, so a missing state and state 0 fall into
        // the same set entry.
        return server.purchases.stream().map(p -> p.optInt("state")).collect(Collectors.toSet());
    }

    void account() throws Exception {
        // Creates sailor01 directly over HTTP, so the account exists without any registration
        // screen or tracked event.
        HttpUtils.http_register("sailor01", "secret1", "sailor01@sea.com");
    }

    void type(String... idsAndTexts) {
        // Arguments come in pairs of field id and text; an odd count throws
        // ArrayIndexOutOfBoundsException on the last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            host.type(idsAndTexts[i], idsAndTexts[i + 1]);
        }
    }

    // GameClub show, empty username, register (email with a short local part) then logged in,
    // registration tracked
    @Test
    public void gameClubShowRegistersAndLogsIn() throws Exception {
        openLogin();
        click("Log in");
        // Empty fields must be rejected with a toast before any request is made.
        toast(R.string.toast_login_username_empty);
        click("Register");
        assertTrue(host.activity() instanceof UgameRegister);
        type("ugamefun_register_username", "sailor01", "ugamefun_regiser_password", "secret1",
                "ugamefun_comfirm_password", "secret1", "ugamefun_register_email", "sam@sea.com");
        click("Register");
        // Registration success is shown in an overlay dialog; its OK leads back to the game.
        until(() -> host.overlay() != null);
        click("OK");
        backInGame();
        assertEquals(1, queued(IntStringRunnable.class));
        // The newly registered credentials are what Ini now holds.
        assertArrayEquals(new String[] {"sailor01", "secret1"}, saved());
        assertEquals(List.of("registration"), AppsFlyerLib.events);
    }

    // Taken username, wrong password, unknown email
    @Test
    public void accountErrorsShowTheirToasts() throws Exception {
        account();
        openLogin();
        click("Register");
        type("ugamefun_register_username", "sailor01", "ugamefun_regiser_password", "secret1",
                "ugamefun_comfirm_password", "secret1", "ugamefun_register_email", "other001@sea.com");
        click("Register");
        // sailor01 already exists from account(), so the server refuses the same name.
        toast(R.string.toast_register_username_exists);
        click("Back");
        assertTrue(host.activity() instanceof UgameLogin);
        type("ugamefun_login_username", "sailor01", "ugamefun_login_password", "wrong01");
        click("Log in");
        toast(R.string.toast_login_password_wrong);
        click("Forgot password");
        type("ugamefun_forget_email", "nobody01@sea.com");
        click("OK");
        toast(R.string.toast_forgetpsw_email_not_exists);
        // None of the three failures queues a login task.
        assertEquals(0, queued(IntStringRunnable.class));
    }

    // Change password, login with the new one, no registration tracked
    @Test
    public void changePasswordThenLoginWithNewOne() throws Exception {
        account();
        openLogin();
        click("Change password");
        type("ugamefun_username", "sailor01", "ugamefun_password", "secret1", "ugamefun_new_password", "secret2",
                "ugamefun_new_password_confirm", "secret2");
        click("OK");
        // The success dialog appears as an overlay, and its OK stays on UgameLogin.
        until(() -> host.overlay() != null);
        click("OK");
        assertTrue(host.activity() instanceof UgameLogin);
        // Log in is clicked without typing, so the login form must already hold sailor01 with
        // secret2.
        click("Log in");
        backInGame();
        assertEquals(1, queued(IntStringRunnable.class));
        assertArrayEquals(new String[] {"sailor01", "secret2"}, saved());
        // The account was made through HttpUtils, not the register screen, so nothing is tracked.
        assertTrue(AppsFlyerLib.events.isEmpty());
    }

    // Facebook login with the stand-in's profile, reported once: the game's own Facebook login later
    // opens the session again
    @Test
    public void facebookLoginHandsUidToGame() throws Exception {
        // Setting both profile fields gives the device a Facebook account with this id and name.
        LocalProfile.userId = "fb7001";
        LocalProfile.userName = "Sailor";
        openLogin();
        click("Facebook");
        backInGame();
        assertEquals(1, queued(IntStringRunnable.class));
        assertEquals(List.of("registration"), AppsFlyerLib.events);
        GreatNavigation.facebook.loginThenCallback();
        // Opening the session again must not hand a second login to the game: waiting 2000 ms for
        // another IntStringRunnable has to time out.
        assertFalse(host.waitFor(() -> queued(IntStringRunnable.class) > 1, 2000));
    }

    // Change user logs out and shows login
    @Test
    public void changeUserLogsOutAndShowsLogin() throws Exception {
        // Credentials are stored first so the test can see MSG_CHANGE_USER clear them to empty
        // strings.
        Ini.record_un_psw(GreatNavigation.instance, "sailor01", "secret1");
        send(GreatNavigation.MSG_CHANGE_USER, 0);
        until(() -> host.activity() instanceof UgameLogin);
        assertArrayEquals(new String[] {"", ""}, saved());
        assertTrue(host.describe().contains("<ugamefun_login_username: >"));
    }

    // Unpaid purchase reported as failed, no refresh
    @Test
    public void unpaidPurchaseReportsFailure() throws Exception {
        // The role name set here is sent with every purchase record, as the rolename check below
        // shows.
        GreatNavigation.saveUserInfo("u42");
        GreatNavigation.purchaseItem(0);
        // One purchase produces two server records, here with states 0 and -1.
        until(() -> server.purchases.size() == 2);
        assertEquals(1, queued(IntPairRunnable.class));
        assertEquals(Set.of(0, -1), states());
        for (JSONObject p : server.purchases) {
            assertEquals("u42", p.getString("rolename"));
            assertEquals("gold_60", p.getString("sku"));
        }
        // No IapReturnRunnable means the game was not refreshed.
        assertEquals(0, queued(IapReturnRunnable.class));
    }

    // Paid purchase reported, consumed, game refreshed, tracked
    @Test
    public void paidPurchaseIsConsumedAndRefreshesGame() throws Exception {
        // IabHelper now answers as paid, so the second record carries state 1 instead of -1.
        IabHelper.answerPaid = true;
        GreatNavigation.purchaseItem(1);
        until(() -> server.purchases.size() == 2);
        assertEquals(Set.of(0, 1), states());
        // Consumption is seen only through the UgameSDK log tag.
        assertTrue(ShadowLog.getLogsForTag("UgameSDK").stream().anyMatch(l -> l.msg.contains("Consumption successful")));
        assertEquals(1, queued(IapReturnRunnable.class));
        assertEquals(List.of("purchase"), AppsFlyerLib.events);
    }

    // Leaderboard without Play Games sign-in
    @Test
    public void leaderboardWithoutSignInToastsCantInApp() throws Exception {
        send(GreatNavigation.MSG_OPEN_LEADERBOARD, 0);
        toast(R.string.cant_in_app);
    }

    // Info dialog OK exits through the ad stand-in
    @Test
    public void infoDialogOkExitsGame() throws Exception {
        GreatNavigation.showInfoMessage();
        // pump runs pending work so the dialog exists before OK is clicked.
        host.pump();
        click("OK");
        // A null activity means no activity is left, so the game closed itself.
        until(() -> host.activity() == null);
        assertTrue(GreatNavigation.instance.isDestroyed());
    }
}
