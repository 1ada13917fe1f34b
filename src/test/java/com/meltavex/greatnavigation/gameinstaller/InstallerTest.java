/*
 * Robolectric tests for GameInstaller, the launcher activity that verifies, restores or downloads
 * the game data on the SD card before starting GreatNavigation. setUp serves stubs/serverdata
 * through a GameServer, points the host property and GameInstaller.downloadUrl at it, and provides
 * a freshly emptied SD directory with fixed StatFs numbers. Helpers seed files under
 * meltavex/GreatNavigation, build stored zips whose entries contain their own names, launch
 * through the launcher intent and wait on Host.describe for dialog texts, clicking OK to move on.
 * Assertions check the files left on the card, the Range headers the server saw, the OBB paths
 * collected by XAPKDownloaderActivity and whether the installer finished.
 */
package com.meltavex.greatnavigation.gameinstaller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.widget.TextView;

import com.belrador.MMORPG.LordofthePirates_Monster.XAPKDownloaderActivity;
import com.meltavex.greatnavigation.GreatNavigation;
import com.meltavex.greatnavigation.Host;
import com.meltavex.greatnavigation.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class InstallerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();
    final Host host = new Host();
    /**
     * Every server started through serve, including ones a test starts midway, is stopped in
     * tearDown.
     */
    final List<GameServer> servers = new ArrayList<>();
    /**
     * This zip is both what the server hands out and the expected contents of the card after a
     * download.
     */
    final File served = new File("stubs/serverdata/GreatNavigationV10.zip");
    File sd, data;
    GameInstaller installer;

    @Before
    public void setUp() throws Exception {
        GameServer server = serve(served.getParentFile());
        System.setProperty("greatnavigation.host", "127.0.0.1:" + server.port());
        GameInstaller.downloadUrl = "http://127.0.0.1:" + server.port() + "/GreatNavigationV10.zip";
        // One SD card path for every test: the installer keeps the first one it sees for its space check.
        sd = new File("target/installer-sdcard").getAbsoluteFile();
        if (sd.exists()) {
            try (Stream<Path> old = Files.walk(sd.toPath())) {
                // Reverse order puts children before their parents, so each directory is already
                // empty when File.delete reaches it.
                old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        sd.mkdirs();
        // Game data lives here; the GreatNavigationV10.meltavex file in it is what the tests check
        // to tell whether an install completed.
        data = new File(sd, "meltavex/GreatNavigation");
        ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1048576 blocks in total, 524288 free and available.
        ShadowStatFs.registerStats(sd, 1 << 20, 1 << 19, 1 << 19);
        // obbFilePaths is static, so entries from an earlier test are cleared.
        XAPKDownloaderActivity.obbFilePaths.clear();
    }

    @After
    public void tearDown() {
        // Resets the static flag that the XAPK tests set.
        GreatNavigation.useXapkDownloader = false;
        servers.forEach(GameServer::stop);
    }

    GameServer serve(File root) throws Exception {
        GameServer server = new GameServer(root, 0, app.getResources().getInteger(R.integer.sdk_game_id),
                app.getString(R.string.sdk_secret_key));
        server.start();
        servers.add(server);
        return server;
    }

    void launch() throws Exception {
        // The launcher intent opens GameInstaller, which is why the cast holds.
        installer = (GameInstaller) host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    void see(int text) throws Exception {
        see(app.getString(text));
    }

    void see(String text) throws Exception {
        // Waits up to 20000 ms; on failure the message is the current screen description.
        assertTrue(host.describe(), host.waitFor(() -> host.describe().contains(text), 20000));
    }

    void ok(int text) throws Exception {
        ok(app.getString(text));
    }

    /**
     * The OK clicked is the one on whatever screen first shows the text.
     */
    void ok(String text) throws Exception {
        see(text);
        assertTrue(host.click("OK"));
    }

    String need() {
        // The expected text is the two resource strings with "0" between them.
        return app.getString(R.string.need) + "0" + app.getString(R.string.need_space);
    }

    void gameStarted() throws Exception {
        assertTrue(host.describe(), host.waitFor(() -> host.activity() instanceof GreatNavigation, 20000));
        // The installer must also be finishing, so it closes itself after starting the game.
        assertTrue(installer.isFinishing());
    }

    File put(String path, String text) throws Exception {
        File f = new File(data, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    File zip(File f, String... names) throws Exception {
        f.getParentFile().mkdirs();
        // Each entry holds its own name as content, e.g. "UI/ui.png" holds those 9 bytes, which
        // lets tests check a copied file by comparing it with its path. STORED entries need size
        // and CRC set before putNextEntry.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (String name : names) {
                byte[] b = name.getBytes();
                ZipEntry e = new ZipEntry(name);
                CRC32 crc = new CRC32();
                crc.update(b);
                e.setMethod(ZipEntry.STORED);
                e.setSize(b.length);
                e.setCrc(crc.getValue());
                out.putNextEntry(e);
                out.write(b);
            }
        }
        return f;
    }

    String read(File f) throws Exception {
        // Decodes with the default charset, matching the getBytes used by put and zip.
        return new String(Files.readAllBytes(f.toPath()));
    }

    // Installed data verified on the "ready" screen, then the game activity starts
    @Test
    public void installedStartVerifiesAndStartsGame() throws Exception {
        // An empty marker file plus three files whose content equals their path pass verification
        // here.
        put("GreatNavigationV10.meltavex", "");
        for (String p : new String[] {"UI/ui.png", "UI/ui.plist", "Font/main.fnt"}) put(p, p);
        launch();
        gameStarted();
        assertEquals(app.getString(R.string.infoReady), ((TextView) installer.findViewById(R.id.info)).getText().toString());
    }

    // Verify failed -> delete -> copy from a stored OBB -> verify -> game
    @Test
    public void verifyFailureRestoresDataFromObb() throws Exception {
        put("GreatNavigationV10.meltavex", "");
        // "old" does not match the expected content, so verification fails.
        put("UI/ui.png", "old");
        File stale = put("stale.png", "old");
        XAPKDownloaderActivity.obbFilePaths.add(zip(tmp.newFile("main.obb"),
                "UI/ui.png", "UI/ui.plist", "Font/main.fnt", "UI/a.jpg", "readme.txt").getPath());
        launch();
        ok(R.string.dataVerifyFailed);
        gameStarted();
        // The stale file is gone, so the old data was deleted before copying.
        assertFalse(stale.exists());
        assertFalse(new File(data, "readme.txt").exists());
        for (String p : new String[] {"UI/ui.png", "UI/ui.plist", "Font/main.fnt", "UI/a.jpg"}) {
            assertEquals(p, read(new File(data, p)));
        }
        assertTrue(new File(data, "GreatNavigationV10.meltavex").exists());
    }

    // XAPK mode finds the main OBB, no data -> delete -> copy rejects an entry outside the target
    @Test
    public void xapkObbWithOutsideEntryFailsCopy() throws Exception {
        GreatNavigation.useXapkDownloader = true;
        String pkg = app.getPackageName();
        int version = app.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        // The entry "../evil.png" resolved against meltavex/GreatNavigation would land at
        // meltavex/evil.png, which the checks below require not to exist.
        File obb = zip(new File(sd, "Android/obb/" + pkg + "/main." + version + "." + pkg + ".obb"), "UI/ui.png", "../evil.png");
        launch();
        see(R.string.dataCopyFailed);
        assertEquals(Collections.singletonList(obb.getPath()), XAPKDownloaderActivity.obbFilePaths);
        assertFalse(new File(sd, "meltavex/evil.png").exists());
        // With the copy failed, no marker file is written.
        assertFalse(new File(data, "GreatNavigationV10.meltavex").exists());
    }

    // XAPK mode without an OBB falls back to the install check (install confirm)
    @Test
    public void xapkWithoutObbChecksInstallState() throws Exception {
        GreatNavigation.useXapkDownloader = true;
        launch();
        see(R.string.Install_comfirm_tip_title);
        // No OBB was found, so no path was collected.
        assertTrue(XAPKDownloaderActivity.obbFilePaths.isEmpty());
    }

    // Old data holding a file that File.delete() cannot name -> delete failed (18)
    @Test
    public void undeletableOldDataShowsDeleteFailed() throws Exception {
        put("GreatNavigationV10.meltavex", "");
        // The shell creates a file named by the raw byte printf '\377' produces.
        assertEquals(0, new ProcessBuilder("sh", "-c", "touch \"$1/$(printf '\\377')\"", "sh", data.getPath())
                .start().waitFor());
        try {
            launch();
            ok(R.string.dataVerifyFailed);
            see(R.string.dataDeleteFailed);
        } finally {
            // Every entry left in data is removed through NIO paths, so the file does not survive
            // into the next test's setUp.
            try (DirectoryStream<Path> left = Files.newDirectoryStream(data.toPath())) {
                for (Path p : left) Files.delete(p);
            }
        }
    }

    // Download from nothing -> size confirm -> progress -> unzip -> game, SD data equals the zip
    @Test
    public void downloadInstallsAndStartsGame() throws Exception {
        launch();
        // Each ok waits for its text and clicks OK, so the order of these dialogs is part of the
        // test.
        ok(R.string.Install_comfirm_tip_title);
        ok(need());
        ok(R.string.network_disconnect_please_setting);
        assertEquals(R.id.bar, installer.progressBar.getId());
        ok(R.string.install_pausing);
        gameStarted();
        try (ZipFile z = new ZipFile(served)) {
            for (ZipEntry e : Collections.list(z.entries())) {
                // Zip entry names are joined under sd/meltavex, so the served entries carry the
                // GreatNavigation/ prefix themselves.
                assertArrayEquals(z.getInputStream(e).readAllBytes(),
                        Files.readAllBytes(new File(sd, "meltavex/" + e.getName()).toPath()));
            }
        }
        assertTrue(new File(data, "GreatNavigationV10.meltavex").exists());
        // The downloaded zip is removed once the install is done.
        assertFalse(new File(sd, "download/GreatNavigationV10.zip").exists());
    }

    // A partial download is resumed by an HTTP Range request to the served file
    @Test
    public void downloadResumesPartialFileByRange() throws Exception {
        byte[] zip = Files.readAllBytes(served.toPath());
        File part = new File(sd, "download/GreatNavigationV10.zip");
        part.getParentFile().mkdirs();
        // The first 300 bytes are already on the card, so the download must ask for "bytes=300-"
        // and append the rest.
        Files.write(part.toPath(), Arrays.copyOf(zip, 300));
        launch();
        ok(R.string.Install_comfirm_tip_title);
        ok(need());
        see(R.string.network_disconnect_please_setting);
        // Exactly one Range request reached the server.
        assertEquals(Collections.singletonList("bytes=300-"), servers.get(0).ranges);
        assertArrayEquals(zip, Files.readAllBytes(part.toPath()));
    }

    // A partial file longer than the served zip is dropped and the download starts over
    @Test
    public void downloadRestartsWhenPartialFileIsLonger() throws Exception {
        byte[] zip = Files.readAllBytes(served.toPath());
        File part = new File(sd, "download/GreatNavigationV10.zip");
        part.getParentFile().mkdirs();
        // With 100 bytes more than the served zip, the part cannot be resumed; the check below
        // shows it ends equal to the zip, so it was replaced.
        Files.write(part.toPath(), Arrays.copyOf(zip, zip.length + 100));
        launch();
        ok(R.string.Install_comfirm_tip_title);
        ok(need());
        see(R.string.network_disconnect_please_setting);
        assertArrayEquals(zip, Files.readAllBytes(part.toPath()));
    }

    // Download errors: unreachable server -> 9 -> OK -> 6; zip entry "../x" -> unzip failed (14), nothing outside
    @Test
    public void downloadFailures() throws Exception {
        // Port 0 gets a free port, and the socket is closed when the try block ends, so nothing is
        // listening at that address.
        try (ServerSocket closed = new ServerSocket(0)) {
            GameInstaller.downloadUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/GreatNavigationV10.zip";
        }
        launch();
        ok(R.string.Install_comfirm_tip_title);
        // After noinstall, OK leads back to the install confirm, now with a working server behind
        // downloadUrl.
        ok(R.string.noinstall);
        File root = tmp.newFolder("bad");
        // "../x" resolved against sd/meltavex would be sd/x, which must not exist afterwards.
        zip(new File(root, "GreatNavigationV10.zip"), "GreatNavigation/UI/ui.png", "../x");
        GameInstaller.downloadUrl = "http://127.0.0.1:" + serve(root).port() + "/GreatNavigationV10.zip";
        ok(R.string.Install_comfirm_tip_title);
        ok(need());
        ok(R.string.network_disconnect_please_setting);
        see(R.string.network_interrupted_please_retry);
        assertFalse(new File(sd, "x").exists());
        assertFalse(new File(data, "GreatNavigationV10.meltavex").exists());
    }

    // No SD card -> message with Exit, which closes the installer
    @Test
    public void noSdCardShowsExitDialog() throws Exception {
        // This overrides the mounted state set in setUp.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        launch();
        see(R.string.installerErrorSDCardMissing);
        assertTrue(host.click("Exit"));
        assertTrue(installer.isDestroyed());
    }
}
