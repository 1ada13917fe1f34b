/*
 * Main Cocos2d-x activity linking the native game libraries to Android services. onCreate
 * publishes itself in the static instance, creates messageHandler, starts the announcement and
 * server-list downloads, registers a connectivity receiver, builds the GL view, copies bundled
 * asset folders into the data directory and starts the Facebook and game SDK helpers. The static
 * methods route UI work as MSG_* codes to messageHandler or to a main-looper Handler, game
 * callbacks through GameUtils.runInGLThread, and strings into the private "GreatNavigation"
 * preferences. Most of them dereference instance or messageHandler, so they depend on onCreate
 * having run.
 */
package com.meltavex.greatnavigation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.meltavex.greatnavigation.dialog.FacebookManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@SuppressLint("NewApi")
public class GreatNavigation extends Cocos2dxActivity {
    private ConnectivityReceiver connectivityReceiver;
    private IntentFilter intentFilter;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Assigned in onCreate; the static helpers that read resources, preferences, views or system
     * services go through it.
     */
    public static GreatNavigation instance;
    public static boolean isInitialized = false;
    /**
     * what-codes posted to messageHandler; each value must stay distinct from the others so the
     * handler can tell the requests apart.
     */
    public static int MSG_HIDE_PROGRESS = 1;
    public static int MSG_SHOW_PROGRESS = 2;
    public static int MSG_SHOW_INFO = 3;
    public static int MSG_NO_SDCARD = 4;
    public static int MSG_SET_PLATFORM_ID = 5;
    public static int MSG_NO_ACTION = 6;
    public static int MSG_LOADING_SHOW = 7;
    public static int MSG_LOADING_HIDE = 8;
    public static int MSG_PURCHASE_ITEM = 9;
    public static int MSG_DISCONNECT_WARNING = 10;
    public static int MSG_GAME_CLUB_SHOW = 11;
    public static int MSG_CHANGE_USER = 12;
    public static int MSG_SET_IMAGE = 13;
    public static int MSG_UNSAFE_APP = 14;
    public static int MSG_MESSAGE_BOX = 15;
    public static int MSG_HIDE_BACKGROUND = 16;
    public static int MSG_CONFIRM_WARNING = 17;
    public static int MSG_SHOW_MESSAGE_DIALOG = 18;
    public static int MSG_SHOW_ERROR = 19;
    public static int MSG_ACHIEVEMENT_TOAST = 20;
    public static int MSG_OPEN_LEADERBOARD = 21;
    public static boolean progressVisible = true;
    /**
     * Stays null until onCreate creates the MessageHandler; the senders below do not check for
     * null.
     */
    public static Handler messageHandler = null;
    public static ProgressBar progressBar = null;
    public static boolean enabled = true;
    public static ProgressBar secondaryProgressBar = null;
    public static boolean active = false;
    public static int counter = 0;
    public static List pendingList = new ArrayList<>();
    public static boolean reserved = false;
    public static String lastUserId = "";
    public static boolean createSdCardDirsOnStart = true;
    public static boolean available = true;
    public static Dialog dialog = null;
    public static int selectedItemIndex = -1;
    public static Cocos2dxGLSurfaceView glSurfaceView;
    public static FacebookManager facebook;
    public static boolean useXapkDownloader = false;
    /** The game server's host[:port], from the setting greatnavigation.host. */
    public static String serverHost;

    public static native String getShareString();
    public static native void nativeIapRequestReturn();
    public static native void nativeRequestFriendsPlatformSucceed();
    public static native void nativeShareSuccess();
    public static native void y1(String p0);
    public static native void y10();
    public static native void y11(int p0, int p1);
    public static native void y2(int p0);
    public static native void y3();
    public static native void y4();
    public static native void y5();
    public static native void y6();
    public static native void y8(int p0, String p1);
    public static native void y9(String p0);

    static {
        // The native methods declared above bind to these libraries, so loading them in static
        // initialisation makes them available before any native call can be made.
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("lua");
        System.loadLibrary("game");
    }

    /**
     * Reads a string from the private "GreatNavigation" preferences file that storeStringToXMLJNI
     * writes, returning defaultValue when the key is absent, and logs both key and value.
     */
    public static String reStoreStringToXMLJNI(String key, String defaultValue) {
        SharedPreferences sharedPreferences = instance.getSharedPreferences("GreatNavigation", MODE_PRIVATE);
        String value = sharedPreferences.getString(key, defaultValue);
        Log.d("reStoreStringToXMLJNI", "reStoreStringToXMLJNI -------------- key = " + key + " ; value = " + value);
        return value;
    }

    public static void setImageMeltavex()
    {
        Message message = Message.obtain();
        message.what = MSG_SET_IMAGE;
        messageHandler.sendMessage(message);
    }

    /**
     * Type 0 walks the friend id list and type 1 the stranger id list; for each id whose PNG
     * exists at getImageRoot() + "HeadImage/" + id + ".png" it queues PlatformIdRunnable (friends)
     * or PlatformIdCopyRunnable (strangers) on the GL thread. Ids without a file are skipped, and
     * any other type does nothing.
     */
    public static void refreshHeadImages(int type)
    {
        if (type == 0)
        {
            for (int i = 0; i < HeadImageDownloader.friendIdList.size(); i++)
            {
                String imageName = HeadImageDownloader.friendIdList.get(i);
                File imgFile = new File(HeadImageDownloader.getImageRoot() + "HeadImage/" + imageName + ".png");
                if (imgFile.exists())
                {
                    GameUtils.runInGLThread(new PlatformIdRunnable(imageName));
                }
            }
        }
        else if (type == 1)
        {
            for (int i = 0; i < HeadImageDownloader.strangerIdList.size(); i++)
            {
                String imageName = HeadImageDownloader.strangerIdList.get(i);
                File imgFile = new File(HeadImageDownloader.getImageRoot() + "HeadImage/" + imageName + ".png");
                if (imgFile.exists())
                {
                    GameUtils.runInGLThread(new PlatformIdCopyRunnable(imageName));
                }
            }
        }
    }

    /**
     * State 1 selects the error text and state 0 the network text; the text goes into the bundle
     * under "disconnectExitMsg" and the state rides along in arg1 with MSG_DISCONNECT_WARNING.
     */
    public static void showdisconnectExit(int state)
    {
        String streMsg = null;
        if (state == 1)
            streMsg = instance.getString(R.string.disconnect_warning_msg_error);
        else
        {
            if (state == 0){
              streMsg = instance.getString(R.string.disconnect_warning_msg_network);
            }
        }

        Bundle localBundle = new Bundle();
        localBundle.putString("disconnectExitMsg", streMsg);
        Message message = Message.obtain();
        message.arg1 = state;
        message.setData(localBundle);
        message.what = MSG_DISCONNECT_WARNING;

        messageHandler.sendMessage(message);
    }

    public static void sendIntPairToGame(final int number1, final int number2)
    {
        // Wraps both numbers in an IntPairRunnable and hands it to GameUtils.runInGLThread for the
        // game to receive on the GL thread.
        GameUtils.runInGLThread(new IntPairRunnable(number1, number2));
    }

    public static void sendIntStringToGame(final int number, final String text)
    {
        GameUtils.runInGLThread(new IntStringRunnable(number, text));
    }

    private void recycleBitmap(Bitmap source) {
		if (source != null && !source.isRecycled()) {
			Log.e("rceycleBitmap~~~~", "rceycleBitmap");
			source.recycle();
		}
	}

	private void recycleDrawable(BitmapDrawable bitmapDrawable) {
		if (bitmapDrawable != null) {
			Bitmap b = bitmapDrawable.getBitmap();
			recycleBitmap(b);
		}
	}

	/**
	 * Frees the bitmap behind an ImageView: a null view or drawable is skipped and an already
	 * recycled bitmap is left alone. The cast assumes a BitmapDrawable, so any other drawable type
	 * throws ClassCastException.
	 */
	void recycleImageView(ImageView imageView) {
		if (imageView != null) {
			BitmapDrawable drawable = (BitmapDrawable) imageView
					.getDrawable();
			recycleDrawable(drawable);
		}
	}

	/**
	 * Hiding also hides the banner, but showing does not bring the banner back; progressVisible
	 * mirrors the last call. It touches views directly, so it must run on the UI thread.
	 */
	public static void setProgressVisible(boolean visible)
    {
        if (!visible)
        {
            progressBar.setVisibility(View.GONE);
            setBannerVisible(false);
            progressVisible = false;
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            progressVisible = true;
        }
    }

    public static void storeStringToXMLJNI(String key, String value) {
        SharedPreferences sharedPreferences = instance.getSharedPreferences("GreatNavigation", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until the preferences file is stored, unlike
        // apply.
        editor.commit();
        Log.d("storeStringToXMLJNI", "storeStringToXMLJNI -------------- key = " + key + " ; value = " + value);
    }

    /**
     * Posts MSG_UNSAFE_APP and returns true when GameUtils.isUnSafeAppRun reports a match;
     * onResume calls it each time, so a match posts one message per resume.
     */
    public static boolean checkUnsafeApp(Context context) {
        boolean b = false;
        if (GameUtils.isUnSafeAppRun(context)) {
            messageHandler.sendEmptyMessage(MSG_UNSAFE_APP);
            b = true;
        }
        return b;
    }

    public static String getDataDirPath() {
        // Builds the path from the package name with a trailing slash, e.g. package a.b gives
        // "/data/data/a.b/", so callers append names such as "scripts" directly.
        return "/data/data/" + instance.getApplication().getPackageName() + "/";
    }

    public static String getSdCardPath() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            Log.d("getSDPath", "no sdcard!!!");
            // A sentinel string, not null, is returned when external storage is not mounted;
            // getGameDataDir compares against it.
            return "NO_SDCARD_ERROR";
        }
    }

    /**
     * With no card mounted it posts MSG_NO_SDCARD but carries on, so the native y9 and the caller
     * both receive "NO_SDCARD_ERROR/meltavex/GreatNavigation/".
     */
    public static String getGameDataDir() {
        if (getSdCardPath().equals("NO_SDCARD_ERROR")) {
            messageHandler.sendEmptyMessage(MSG_NO_SDCARD);
        }
        y9(getSdCardPath() + "/meltavex/GreatNavigation/");
        return getSdCardPath() + "/meltavex/GreatNavigation/";
    }

    public static void setBannerVisible(boolean visible) {
        // Looks up R.id.image_banner on every call and changes its visibility, so it needs the
        // main layout set and the UI thread.
        ImageView imageBanner = (ImageView) instance
                .findViewById(R.id.image_banner);
        if (visible) {
            imageBanner.setVisibility(View.VISIBLE);
        } else {
            imageBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Appends only when the name is not already present, so each list keeps one entry per name;
     * contains makes each add linear in the list length.
     */
    public static void addHeadImageName(String name)
    {
      if (!HeadImageDownloader.friendIdList.contains(name))
        HeadImageDownloader.friendIdList.add(name);
    }

    public static void addImageName(String name)
    {
      if (!HeadImageDownloader.strangerIdList.contains(name))
        HeadImageDownloader.strangerIdList.add(name);
    }

    public static void addItemName(String name)
    {
      if (!HeadImageDownloader.mineUserIdList.contains(name))
        HeadImageDownloader.mineUserIdList.add(name);
    }

    /**
     * 1 clears the stranger list, 0 the friend list and 2 the mine-user list; any other value does
     * nothing.
     */
    public static void clearList(int type)
    {
      if (type == 1)
      {
        if (HeadImageDownloader.strangerIdList.size() != 0)
          HeadImageDownloader.strangerIdList.clear();
      }
      else if (type == 0)
      {
        if (HeadImageDownloader.friendIdList.size() != 0)
          HeadImageDownloader.friendIdList.clear();
      }
      else if (type == 2)
      {
        if (HeadImageDownloader.mineUserIdList.size() != 0)
          HeadImageDownloader.mineUserIdList.clear();
      }
    }

    /**
     * Does nothing while a friend download is running, so the friend list is not cleared under an
     * active download.
     */
    public static void setHeadImageIndex(int index)
    {
      if (!HeadImageDownloader.friendDownloading)
      {
        if (HeadImageDownloader.friendIdList.size() != 0)
            HeadImageDownloader.friendIdList.clear();

        HeadImageDownloader.strangerCount = index;
      }
    }

    /**
     * Does nothing while a stranger download is running; otherwise empties the stranger list and
     * sets downloadCount to index.
     */
    public static void setImageIndex(int index)
    {
        if (!HeadImageDownloader.strangerDownloading)
        {
            if (HeadImageDownloader.strangerIdList.size() != 0)
                HeadImageDownloader.strangerIdList.clear();

            HeadImageDownloader.downloadCount = index;
        }
    }

    /**
     * Only while no stranger download runs, it resets the mine-user flag and list and sets
     * mineUserCount to index.
     */
    public static void setItemIndex(int index)
    {
        if (!HeadImageDownloader.strangerDownloading)
        {
            HeadImageDownloader.mineUserDownloading = false;
            if (HeadImageDownloader.mineUserIdList.size() != 0)
                HeadImageDownloader.mineUserIdList.clear();

            HeadImageDownloader.mineUserCount = index;
        }
    }

    /**
     * Returns the telephony device id, falling back to ANDROID_ID when that id is null or empty.
     */
    public static String getDeviceId2() {
        TelephonyManager tm = (TelephonyManager) instance
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = tm.getDeviceId();
        // Fall back to ANDROID_ID when the telephony id is unavailable
        if ((deviceid == null) || (deviceid.isEmpty())) {
            Log.e("DievceID", "use ANDROID_ID");
            deviceid = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceid;
    }

    public static void setReserved(boolean reserved) {
    }

    /**
     * Posts an IntArgRunnable carrying result to the main looper, so it runs on the UI thread
     * whatever thread delivers the payload; the payload itself is only logged.
     */
    public static void onPayloadReceived(int result, String payload) {
        Log.d("x15---------", "playload: " + payload);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new IntArgRunnable(result));
    }

    /**
     * Status 1 picks the success text and every other value the failure text; the status also
     * travels in arg1 with MSG_SHOW_MESSAGE_DIALOG.
     */
    public static void showDialogMessage(int status) {
        String message;
        if (status == 1) {
            message = instance.getString(R.string.share_info_success);
        } else {
            message = instance.getString(R.string.share_failed_input);
        }
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        Message msg = Message.obtain();
        msg.arg1 = status;
        msg.setData(bundle);
        msg.what = MSG_SHOW_MESSAGE_DIALOG;
        messageHandler.sendMessage(msg);
    }

    public static void showErrorMessage() {
        messageHandler.sendEmptyMessage(MSG_SHOW_ERROR);
    }

    /**
     * Posts directly to a main-looper Handler instead of going through messageHandler.
     */
    public static void showMessageBoxOnMain(String title, String message,
            String language) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new MessageBoxRunnable(title, message, language));
    }

    /**
     * Starts an ACTION_VIEW intent; if no installed app handles the URI, startActivity throws
     * ActivityNotFoundException.
     */
    public static void openUrl(String url) {
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(url));
        instance.startActivity(intent);
    }

    /**
     * Returns "" instead of null when the name is missing or the lookup throws; onCreate puts this
     * value into the server-list URL, so an empty name yields "serverlist_en_.txt".
     */
    public static String getVersionName() {
        String versionName = "";
        try {
            versionName = instance.getPackageManager().getPackageInfo(
                    instance.getPackageName(), 0).versionName;
            if ((versionName == null) || (versionName.length() <= 0)) {
                versionName = "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Records userId in lastUserId before forwarding it to the bridge object that onCreate
     * creates.
     */
    public static void saveUserInfo(String userId) {
        GreatNavigation.lastUserId = userId;
        com.meltavex.bridge.MeltavexBridge.instance.saveUserInfo(userId);
    }

    public static void showShareSelect2() {
        Log.d("showShareSelect()", "showShareSelect() start");
        Message msg = new Message();
        // Code 2 is sent to Cocos2dxActivity.handler, not messageHandler, so it is that handler's
        // code and not MSG_SHOW_PROGRESS.
        msg.what = 2;
        Cocos2dxActivity.handler.sendMessage(msg);
        Log.d("showShareSelect() ", "showShareSelect() end");
    }

    /**
     * Forwards code and value to GameSdkManager.updateLeaderboardScore.
     */
    public static void sendPurchaseIntPair(int code, int value) {
        GameSdkManager.instance.updateLeaderboardScore(code, value);
    }

    /**
     * Forwards code to GameSdkManager.unlockAchievement.
     */
    public static void sendPurchaseInt(int code) {
        GameSdkManager.instance.unlockAchievement(code);
    }

    /**
     * Sends MSG_OPEN_LEADERBOARD with value in arg1; no progress bar is touched here.
     */
    public static void setProgressValue(int value) {
        Message msg = new Message();
        msg.what = MSG_OPEN_LEADERBOARD;
        msg.arg1 = value;
        messageHandler.sendMessage(msg);
    }

    public static void showInfoMessage() {
        messageHandler.sendEmptyMessage(MSG_SHOW_INFO);
    }

    /**
     * The handler reads the title and text back from the bundle keys "MessageBoxTitle" and
     * "MessageBoxContent".
     */
    public static void showMessageBox(String title, String message) {
        Bundle b = new Bundle();
        b.putString("MessageBoxTitle", title);
        b.putString("MessageBoxContent", message);
        Message msg = Message.obtain();
        msg.setData(b);
        msg.what = MSG_MESSAGE_BOX;
        messageHandler.sendMessage(msg);
    }

    /**
     * Returns true only for an active network that reports connected; any exception, including a
     * null instance, yields false.
     */
    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager cwjManager = (ConnectivityManager)instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cwjManager.getActiveNetworkInfo();
            if (info !=null && info.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Calls HeadImageDownloader.startDownload(type); nothing is deleted here.
     */
    public static void clearHeadImageCache(int type) {
        HeadImageDownloader.startDownload(type);
    }

    /**
     * The path comes from getGameDataDir, so without a mounted card this also posts MSG_NO_SDCARD
     * and calls the native y9.
     */
    public static void deleteImageCache() {
        HeadImageDownloader.deleteRecursive(
                new File(getGameDataDir() + "Image"));
    }

    public static void finishGame() {
        instance.finish();
    }

    public static void requestGameRefresh() {
        GameUtils.runInGLThread(new IapReturnRunnable());
    }

    /**
     * The game is told the index through sendIntPairToGame(0, index) before GameSdkManager is
     * asked to buy.
     */
    public static void purchaseItem(int itemIndex) {
        selectedItemIndex = itemIndex;
        sendIntPairToGame(0, selectedItemIndex);

        Log.d("purchas", "gold itemindex: " + selectedItemIndex);
        // Order id built from the current time plus a random offset
        Time time = new Time();
        time.setToNow();
        int random = (int) (Math.random() * 10000);
        // The fields are added, not concatenated; Time.month is 0-based and random lies in
        // 0..9999, so if the time fields sum to T and random is 512, orderId is T + 512.
        int orderId = time.year + time.month + time.hour + time.minute
                + time.second + random;
        GameSdkManager.instance.buyProduct(itemIndex, orderId);
    }

    /**
     * Only makes sure the "save" directory exists; temp.txt itself is not created here.
     */
    public void createTempDir() {
        File file2 = new File(getDataDirPath() + "save" + "/temp.txt");
        if (!file2.getParentFile().exists()) {
            Log.d("CopyFromAssets", file2.getParentFile().getAbsolutePath());
            file2.getParentFile().mkdirs();
        }
    }

    /**
     * Copies each file listed directly under srcDir in the APK assets into desDir in 1024-byte
     * chunks, overwriting existing files. It does not recurse, and the first IOException ends the
     * loop, so entries after a failing one are not copied.
     */
    public void copyAssetsDir(String srcDir, String desDir) {
        File file = null;
        AssetManager am = this.getApplicationContext().getAssets();
        String[] fileNames;
        try {
            fileNames = am.list(srcDir);
            for (int i = 0; i < fileNames.length; i++) {
                file = new File(desDir + "/" + fileNames[i]);
                // The destination directory is created with the first file, so an empty or missing
                // srcDir creates nothing.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
                try (InputStream is = am.open(srcDir + "/" + fileNames[i]);
                        FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                }
            }
        } catch (IOException e) {
            // Names the file being copied, or srcDir when listing failed before any file was
            // reached.
            Log.e("error", file == null ? srcDir : file.getName());
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook helper first, then to GameSdkManager.
        facebook.handleFacebookResult(requestCode, resultCode, data);
        GameSdkManager.instance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setPackageName(getApplication().getPackageName());
        // instance and messageHandler must be set before getGameDataDir, which posts to
        // messageHandler when no card is mounted.
        GreatNavigation.instance = this;

        com.meltavex.bridge.MeltavexBridge.instance = new com.meltavex.bridge.MeltavexBridge();

        GreatNavigation.messageHandler = new MessageHandler(this);
        if (GreatNavigation.createSdCardDirsOnStart) {
            getGameDataDir();
        }

        serverHost = System.getProperty("greatnavigation.host", "203.0.113.10");
        AnnouncemenDlg.downloadAnnouncement("http://" + serverHost + "/billboard/billboard_en.txt");
        String url = "http://" + serverHost + "/serverlist/serverlist_en_" + getVersionName() + ".txt";
        Log.d("ServerListURL", url);
        ServerListDownload.startDownload(url);

        this.connectivityReceiver = new ConnectivityReceiver();
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered here and unregistered in onDestroy, so the two must stay paired.
        registerReceiver(this.connectivityReceiver, this.intentFilter);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.d("Resolution", "\n" + dm.widthPixels + "*" + dm.heightPixels);

        // The base activity gets the screen size before setContentView creates the GL view.
        super.setResolution(dm.widthPixels, dm.heightPixels);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        setContentView(R.layout.main);

        // Needs setContentView first; before that findViewById returns null.
        glSurfaceView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
        Cocos2dxEditText textField = (Cocos2dxEditText) findViewById(R.id.textField);
        glSurfaceView.setTextField(textField);

        // Runs on every launch, on the main thread, and overwrites the copies in the data
        // directory.
        copyAssetsDir("scripts", getDataDirPath() + "scripts");
        copyAssetsDir("other", getDataDirPath() + "other");
        copyAssetsDir("slk", getDataDirPath() + "slk");
        copyAssetsDir("gamedata", getDataDirPath() + "gamedata");
        copyAssetsDir("encode", getDataDirPath() + "encode");
        createTempDir();

        GreatNavigation.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The bar starts hidden; setProgressVisible shows it later.
        GreatNavigation.progressBar.setVisibility(View.GONE);
        GameClubHelper.GameClubInit(this);
        facebook = new FacebookManager(this, savedInstanceState);

        // onPause, onResume and onActivityResult use this instance, so it must exist before those
        // callbacks arrive.
        GameSdkManager.instance = new GameSdkManager();
        GameSdkManager.instance.init(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy", "onDestroy");
        // Undoes the registerReceiver from onCreate; facebook and the native y6 are handled
        // afterwards.
        unregisterReceiver(this.connectivityReceiver);
        facebook.onDestroy();
        y6();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The GL surface pauses and resumes with the activity.
        GreatNavigation.glSurfaceView.onPause();
        GameSdkManager.instance.onPause();
        facebook.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GreatNavigation.glSurfaceView.onResume();
        // The check repeats on every resume, not only at start-up.
        checkUnsafeApp(getApplicationContext());
        GameSdkManager.instance.onResume();
        facebook.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        facebook.saveSessionState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        facebook.registerSessionCallback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        facebook.unregisterSessionCallback();
    }
}
