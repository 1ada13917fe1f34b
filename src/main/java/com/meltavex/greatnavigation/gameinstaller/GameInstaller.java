/*
 * Installer activity that checks whether the game data is on the SD card and, if not, takes the
 * user through download, unzip, data copy, old-data deletion and file checks. Each of these is
 * shown as a numbered state from 1 to 22. Worker threads and this class post messages to a
 * ProgressHandler. switchLayout shows the layout that layoutForState picks for the current step,
 * sets its text and buttons, and for some steps starts the next worker. The static instance is set
 * first in onCreate and is how workers and listeners reach the activity. The static directory
 * paths are filled in by checkInstallState before any worker uses them.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.greatnavigation.GreatNavigation;
import com.meltavex.greatnavigation.R;

import java.io.File;
import java.math.BigDecimal;

public class GameInstaller extends Activity {
	/**
	 * Set at the start of onCreate; threads call back through it, so it refers to the most
	 * recently created activity.
	 */
	public static GameInstaller instance;

	/**
	 * meltavexDir and downloadDir stay null until checkInstallState runs. For example, an
	 * sdCardPath of /sdcard gives /sdcard/meltavex/ and /sdcard/download/.
	 */
	public static String sdCardPath, meltavexDir, downloadDir;
	public static String gameFilePath = "GreatNavigation/GreatNavigationV10.meltavex";
	public static String downloadUrl = "http://downloads.example/GreatNavigationV10.zip";
	public static String zipFileName = "GreatNavigationV10.zip";

	public static int versionCode = 0;
	public static int screenHeight;
	/**
	 * step is the state currently shown. switchLayout and setButtonState read it, but nothing in
	 * this class assigns it, so it must be updated before switchLayout is called.
	 */
	public int step = 0, layoutId = 0, previousLayoutId = 0;

	boolean exitOnDestroy = false;
	boolean paused = false;
	UnzipThread unzipThread;
	DownloadThread downloadThread;
	ProgressBar progressBar;

	/**
	 * Packs both values into a Bundle sent as message 5; sendDownloadProgress uses the same keys
	 * under message 4.
	 */
	public void sendUnzipProgress(float now, float all) {
		Bundle data = new Bundle();
		data.putFloat("current", now);
		data.putFloat("total", all);
		sendMessage(5, 0, 0, data);
	}

	/**
	 * Sets the label, then chooses a listener from the button id and step. A step with no matching
	 * case keeps the button's earlier listener. For the single button, step 7 shows it, and steps
	 * 8 and 21 hide it.
	 */
	private void setButtonState(int id, int textId) {
		System.out.println(textId);
		Button button = (Button) instance.findViewById(id);
		button.setText(textId);
		switch (id) {
		case R.id.leftButton:
			if (step == 5) {
				button.setOnClickListener(new ReloadClickListener(this));
			} else if (step == 6) {
				button.setOnClickListener(new SkipClickListener(this));
			}
			break;
		case R.id.rightButton:
			if (step == 5 || step == 6) {
				button.setOnClickListener(new ErrorRetryClickListener(this));
			}
			break;
		case R.id.singleButton:
			if (step == 7) {
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new RefreshClickListener(this));
			} else if (step == 8 || step == 21) {
				button.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.btn:
			if (step == 9) {
				button.setOnClickListener(new ReinstallClickListener(this));
			} else if (step == 10) {
				button.setOnClickListener(new RestartClickListener(this));
			} else if (step == 11) {
				button.setOnClickListener(new DeleteClickListener(this));
			} else if (step == 12) {
				button.setOnClickListener(new ConfirmClickListener(this));
			} else if (step == 13) {
				button.setOnClickListener(new StartClickListener(this));
			} else if (step == 14) {
				button.setOnClickListener(new RetryClickListener(this));
			} else if (step == 15) {
				button.setOnClickListener(new PauseClickListener(this));
			} else if (step == 16 || step == 18 || step == 22) {
				button.setOnClickListener(new ContinueClickListener(this));
			} else if (step == 20) {
				button.setOnClickListener(new VerifyErrorListener(this));
			}
			break;
		}
	}

	void setInfoText(String s) {
		TextView tv = (TextView) instance.findViewById(R.id.info);
		tv.setText(s);
	}

	private void setInfoTextById(int textId) {
		TextView tv = (TextView) instance.findViewById(R.id.info);
		tv.setText(textId);
	}

	/**
	 * Ends in state 19 when the game file exists or the check is turned off, and otherwise in
	 * state 1. If directories are required but there is no SD card, it shows a dialog with an exit
	 * button and goes no further.
	 */
	public void checkInstallState() {
		// check for sdcard
		if (GreatNavigation.createSdCardDirsOnStart
				&& GameInstaller.sdCardPath.equals("NO_SDCARD_ERROR")) {
			// No sdcard, it's impossible to install the game.
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setMessage(
							this.getString(R.string.installerErrorSDCardMissing))
					.setPositiveButton(this.getString(R.string.exitButton),
							new ExitDialogListener(this)).create();
			dialog.show();
			return;
		}

		meltavexDir = GameInstaller.sdCardPath + "/meltavex/";
		downloadDir = GameInstaller.sdCardPath + "/download/";
		// With sdCardPath /sdcard this is
		// /sdcard/meltavex/GreatNavigation/GreatNavigationV10.meltavex, the same file UnzipThread
		// makes sure exists after extracting.
		File file = new File(meltavexDir + gameFilePath);
		Log.d("file", "zip file name:" + meltavexDir + gameFilePath);
		boolean exists = file.exists();
		if (!GreatNavigation.createSdCardDirsOnStart) {
			// the file check is skipped
			exists = true;
		}

		if (exists) {
			sendState(19);
		} else {
			sendState(1);
		}
	}

	public void sendDownloadProgress(float now, float all) {
		Bundle data = new Bundle();
		data.putFloat("current", now);
		data.putFloat("total", all);
		sendMessage(4, 0, 0, data);
	}

	/**
	 * BigDecimal takes the float's exact binary value and then rounds half up to two places, so
	 * 0.125f becomes 0.13, while a value stored just below a .xx5 boundary rounds down.
	 */
	float roundTwoDecimals(float floatVal) {
		BigDecimal bd = new BigDecimal(floatVal);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}

	public void sendStartGameSignal() {
		sendMessage(2, 0, 0, null);
	}

	public void sendExitSignal() {
		sendMessage(3, 0, 0, null);
	}

	public void sendState(int state) {
		sendMessage(0, state, 0, null);
	}

	/**
	 * Message codes sent from this class: 0 carries a state in arg1, 1 a progress value in arg1, 2
	 * means start game, 3 means exit, and 4 and 5 carry the download and unzip progress Bundles.
	 * Handler.sendMessage can be called from any thread, which is how the workers report back.
	 */
	public void sendMessage(int what, int arg1, int arg2, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	private Handler handler = new ProgressHandler(this);

	/**
	 * With no old data directory there is nothing to delete, so it moves straight to state 21, the
	 * data copy; otherwise the thread reports its own result.
	 */
	public void startDeleteOldData(String path) {
		if (!new File(meltavexDir + "GreatNavigation").exists()) {
			sendState(21);
		} else {
			new DeleteOldDataThread(path).start();
		}
	}

	/**
	 * Every state from 1 to 22 maps to a layout; 0 and any other value give 0.
	 */
	public int layoutForState(int state) {
		int resource = 0;
		switch (state) {
		case 0: // do nothing
			break;
		case 1:
			resource = R.layout.launch;
			break;
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 18:
		case 20:
		case 22:
			resource = R.layout.error;
			break;
		case 2:
		case 3:
		case 4:
			resource = R.layout.check;
			break;
		case 5:
		case 6:
			resource = R.layout.nonetwork;
			break;
		case 7:
		case 8:
		case 21:
			resource = R.layout.progress;
			break;
		case 17:
		case 19:
			resource = R.layout.bar_indefinite;
			break;
		}
		return resource;
	}

	/**
	 * Called from the download thread. A value reaches the UI only while a progress bar is set,
	 * the step is 7, 8 or 21, and paused is false.
	 */
	public void updateProgressValue(final int progress) {
		if (progressBar != null && (step == 7 || step == 8 || step == 21)
				&& !paused)
			sendMessage(1, progress, 0, null);
	}

	/**
	 * setContentView runs only when the layout changes, but the work for each layout below runs on
	 * every call. So showing state 19 or 21 twice starts a second file check or data copy, and the
	 * launch layout starts a new InstallStartThread each time.
	 */
	public void switchLayout(int layout) {
		previousLayoutId = layoutId;
		layoutId = layout;
		if (previousLayoutId != layoutId) {
			setContentView(layout);
		}
		switch (layout) {
		case R.layout.launch:
			new InstallStartThread().start();
			break;
		case R.layout.progress:
			if (step == 7) {
				setInfoTextById(R.string.infoDownload);
				if (progressBar != null) {
					progressBar = null;
				}
				progressBar = (ProgressBar) instance.findViewById(R.id.bar);
				// Padding is set only for screens exactly 320 or 640 pixels high; other heights
				// keep the layout's own padding.
				if (screenHeight == 320) {
					progressBar.setPadding(50, 0, 50, 0);
				} else if (screenHeight == 640) {
					progressBar.setPadding(100, 0, 100, 0);
				}
				progressBar.setIndeterminate(false);
				progressBar.setProgress(0);
			} else if (step == 8) {
				setInfoTextById(R.string.infoUnzip);
				if (progressBar != null) {
					progressBar = null;
				}
				progressBar = (ProgressBar) instance.findViewById(R.id.bar);
				if (screenHeight == 320) {
					progressBar.setPadding(50, 0, 50, 0);
				} else if (screenHeight == 640) {
					progressBar.setPadding(100, 0, 100, 0);
				}
				progressBar.setIndeterminate(true);
			} else if (step == 21) {
				String s = instance.getString(R.string.infoDataCopy) + "...";
				setInfoText(s);
				if (progressBar != null) {
					progressBar = null;
				}
				progressBar = (ProgressBar) instance.findViewById(R.id.bar);
				if (screenHeight == 320) {
					progressBar.setPadding(50, 0, 50, 0);
				} else if (screenHeight == 640) {
					progressBar.setPadding(100, 0, 100, 0);
				}
				progressBar.setIndeterminate(false);
				progressBar.setProgress(0);
				startDataCopy();
			}
			// Shared by all three progress steps; setButtonState decides from the step whether the
			// button is shown.
			setButtonState(R.id.singleButton, R.string.pause);
			break;
		case R.layout.check:
			switch (step) {
			case 2:
				setInfoTextById(R.string.infoConnecting);
				break;
			case 3:
				setInfoTextById(R.string.infoChecking);
				break;
			case 4:
				setInfoTextById(R.string.infoCheckingData);
				break;
			}
			break;
		case R.layout.bar_indefinite:
			if (progressBar != null) {
				progressBar = null;
			}
			progressBar = (ProgressBar) instance.findViewById(R.id.barIndefinite);
			if (screenHeight == 320) {
				progressBar.setPadding(50, 0, 50, 0);
			} else if (screenHeight == 640) {
				progressBar.setPadding(100, 0, 100, 0);
			}
			progressBar.setIndeterminate(true);
			switch (step) {
			case 17:
				setInfoTextById(R.string.infoDelete);
				startDeleteOldData(meltavexDir + "GreatNavigation");
				break;
			case 19:
				setInfoTextById(R.string.infoReady);
				startFileCheck();
				break;
			}
			break;
		case R.layout.nonetwork:
			setButtonState(R.id.leftButton, R.string.ok);
			setButtonState(R.id.rightButton, R.string.error);
			if (step == 5) {
				setInfoTextById(R.string.networkError);
			} else if (step == 6) {
				setInfoTextById(R.string.Install_comfirm_tip_title);
			}

			break;
		case R.layout.error:
			switch (step) {
			case 9:
				setInfoTextById(R.string.noinstall);
				break;
			case 10:
				setInfoTextById(R.string.allow_install_game);
				break;
			case 11:
				// With a running download whose length is known, it shows the size in MB: 52428800
				// bytes gives 50. A download thread that exists but has stopped, or has no length
				// yet, leaves the text as it was.
				if (downloadThread != null) {
					if (downloadThread.isRunning()) {
						if (downloadThread.getTotalLength() > 0) {
							int sizeInMB = (int) downloadThread.getTotalLength() / (1024 * 1024);
							String s = getString(R.string.need) + sizeInMB + getString(R.string.need_space);
							setInfoText(s);
							System.out.println(s);
						}
					}
				} else {
					setInfoTextById(R.string.clear_installed_game);
				}
				break;
			case 12:
				setInfoTextById(R.string.Install_comfirm_tip_title_Install);
				break;
			case 13:
				setInfoTextById(R.string.network_disconnect_please_setting);
				break;
			case 14:
				setInfoTextById(R.string.network_interrupted_please_retry);
				break;
			case 15:
				setInfoTextById(R.string.install_pausing);
				break;
			case 16:
				setInfoTextById(R.string.install_paused);
				break;
			case 18:
				setInfoTextById(R.string.dataDeleteFailed);
				break;
			case 20:
				setInfoTextById(R.string.dataVerifyFailed);
				break;
			case 22:
				setInfoTextById(R.string.dataCopyFailed);
				break;
			}
			setButtonState(R.id.btn, R.string.ok);
			break;
		}
	}

	/**
	 * The zip is saved at downloadDir + zipFileName, the same path startUnzip reads later.
	 */
	public void startDownload() {
		sendState(2);
		downloadThread = new DownloadThread(instance, downloadUrl,
				zipFileName, downloadDir);
		downloadThread.start();
	}

	public void startUnzip() {
		sendState(8);
		unzipThread = new UnzipThread(downloadDir + zipFileName, meltavexDir);
		unzipThread.start();
	}

	public void stopDownload() {
		if (downloadThread != null) {
			if (downloadThread.isRunning()) {
				downloadThread.stopDownload();
			}
		}
	}

	/**
	 * startDownload must have run first, because downloadThread is used without a null check.
	 * startDownloadLoop releases the thread from its wait for confirmation.
	 */
	public void confirmDownload() {
		sendState(7);
		if (downloadThread.isRunning()) {
			downloadThread.startDownloadLoop();
		}
	}

	public void openWirelessSettings() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public boolean isNetworkConnected() {
		try {
			ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				return true;
			}
		} catch (Exception e) {

		}

		return false;
	}

	/**
	 * The checker is created now but started 2000 ms later on the handler's thread.
	 */
	public void startFileCheck() {
		final ResourceChecker checker = new ResourceChecker(meltavexDir + "GreatNavigation/");
		handler.postDelayed(new Runnable() {
			public void run() {
				checker.start();
			}
		}, 2000);
	}

	public void startDataCopy() {
		ObbExtractor extractor = new ObbExtractor(meltavexDir + "GreatNavigation/");
		extractor.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before any other work, because the methods below reach views through instance.
		instance = this;
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.d("Resolution", "\n" + dm.widthPixels + "*" + dm.heightPixels);
		GameInstaller.screenHeight = dm.heightPixels;
		// Must be set before checkInstallState runs and before DownloadThread is loaded, since
		// DownloadThread reads sdCardPath in static and field initialisers.
		GameInstaller.sdCardPath = GreatNavigation.getSdCardPath();

		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			GameInstaller.versionCode = packageInfo.versionCode;
			Log.d("app", "versionCode:" + versionCode);
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		// With the XAPK downloader, the other activity is started by class name and the install
		// check here is skipped.
		if (GreatNavigation.useXapkDownloader) {
			Intent i = new Intent();
			i.setClassName(instance.getPackageName(),
					"com.belrador.MMORPG.LordofthePirates_Monster.XAPKDownloaderActivity");
			this.startActivity(i);
		} else {
			checkInstallState();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.exit ends the whole process, not just this activity.
		if (exitOnDestroy) {
			System.exit(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed on both key down and key up, so Activity's default back handling,
		// which would finish the activity, is never reached.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// For example, after returning from settings opened by openWirelessSettings: if
		// network-error state 5 is showing and a network is now connected, it moves on to state 6.
		if (step == 5 && isNetworkConnected()) {
			sendState(6);
		}
	}
}
