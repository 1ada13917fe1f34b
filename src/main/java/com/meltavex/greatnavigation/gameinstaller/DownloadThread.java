/*
 * Downloads the game archive on its own thread as a polling state machine driven by downloadState.
 * It waits for an active network, probes the URL, asks the server for the file length, and
 * compares that length with any partial file already on disk. It then waits until
 * startDownloadLoop is called and resumes the download from the local length. Results go out as
 * numeric codes through reportProgress, and each finishing outcome also calls requestStop to end
 * the loop. downloadState is volatile so that a startDownloadLoop call from another thread is seen
 * by the loop.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StatFs;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DownloadThread extends ControllableThread {

	GameInstaller installer;
	private volatile int downloadState;
	/**
	 * Resolved once, when the class loads, so GameInstaller.sdCardPath must be set before
	 * DownloadThread is first used; new File rejects a null path.
	 */
	public static final File sdCardDir = new File(
			GameInstaller.sdCardPath);
	/**
	 * -1 means not known yet; getTotalLength returns the value as it stands.
	 */
	long remoteLength = -1;
	long localLength = -1;
	private String savePath;
	private String fileName;
	private String url;

	HttpRangeDownloader httpConnection;
	File targetFile;

	private int lastPercent = 0;

	/**
	 * StatFs takes its snapshot when the thread is built and is not refreshed, so canStore sees
	 * the free space from that moment.
	 */
	StatFs statFs = new StatFs(GameInstaller.sdCardPath);
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;

	public DownloadThread(GameInstaller installer, String url,
			String downloadFileName, String toSavePath) {
		this.url = url;
		fileName = downloadFileName;
		savePath = toSavePath;
		this.installer = installer;
		connectivityManager = (ConnectivityManager) installer
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		setState(DLSTATE_ENSURE_HTTP_AVAILABLE);
	}

	public long getTotalLength() {
		return remoteLength;
	}

	/**
	 * Reached once the remote length is known. It reports 3 and moves the loop to the local-file
	 * check, which is the only way into that state.
	 */
	public void connectAndStart() {
		reportProgress(3);
		checkLocalFile();
	}

	public void handleFailure() {
		reportProgress(9);
		requestStop();
	}

	public void handleSpaceError() {
		reportProgress(10);
		requestStop();
	}

	public void startDownloadLoop() {
		setState(DLSTATE_DOWNLOAD_RUNNING);
	}

	public void handleNetworkError() {
		reportProgress(5);
		requestStop();
	}

	public void handleTimeout() {
		reportProgress(12);
		requestStop();
	}

	public void askToConfirm() {
		reportProgress(11);
	}

	public void notifyCompleted() {
		reportProgress(13);
		requestStop();
	}

	public void checkLocalFile() {
		setState(DLSTATE_CHECK_FILE_EXISTENCE);
	}

	/**
	 * Progress is in tenths of a percent, from 0 to 1000. For example, 524288 of 2097152 bytes
	 * gives 1000*524288/2097152 = 250, and the sizes sent are 0.5 and 2.0 MB. Only increases are
	 * forwarded. downloadFileSize is never zero here, because downloading starts only after
	 * remoteLength > 0.
	 */
	public void updateProgress(long alreadyDownloadedLength,
			long downloadFileSize) {
		int percent = (int) (1000 * alreadyDownloadedLength / downloadFileSize);
		if (percent > lastPercent) {
			lastPercent = percent;
			GameInstaller.instance.updateProgressValue(percent);
			float downloaded = alreadyDownloadedLength / (1024f * 1024f);
			float totalSize = downloadFileSize / (1024f * 1024f);
			GameInstaller.instance.sendDownloadProgress(downloaded, totalSize);
		}
		
	}

	// check网路能不能正常联机
	public boolean isUrlReachable(String location) {
		// Any connection that opens counts as reachable; the HTTP status is never read, and only
		// an IOException makes the result false.
		boolean reachable = true;
		try {
			URL url = new URL(location);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			reachable = false;
		}

		return reachable;
	}

	public static final int DLSTATE_ENSURE_HTTP_AVAILABLE = 1;
	public static final int DLSTATE_NETWORK_ERROR = 2;
	public static final int DLSTATE_CONNECT_FAILED = 3;
	public static final int DLSTATE_DOWNLOAD_RUNNING = 8;
	public static final int DLSTATE_CONNECT_AND_GET_LENGTH = 4;
	public static final int DLSTATE_CHECK_FILE_EXISTENCE = 5;
	// no case handles this state; the loop idles until startDownloadLoop()
	public static final int DLSTATE_WAIT_FOR_CONFIRM = 10;

	/**
	 * Every state change goes through here, so the log shows the full sequence of states.
	 */
	private void setState(int dlstate) {
		downloadState = dlstate;
		DownloadLog.log("m_DLstate:" + downloadState);
	}

	public void stopDownload() {
		reportProgress(6);
		requestStop();
	}

	/**
	 * The cast makes the multiplication run in long: 4096-byte blocks times 1,000,000 free blocks
	 * is 4,096,000,000, which is past the int limit. Free space must be strictly greater than
	 * datasize.
	 */
	public boolean canStore(long datasize) {
		boolean isSDCardAvailable = sdCardDir.exists();
		boolean writable = sdCardDir.canWrite();
		boolean spaceSufficient = statFs.getBlockSize()
				* (long) statFs.getAvailableBlocks() > datasize;
		return isSDCardAvailable && writable && spaceSufficient;

	}

	// 确认网络联机
	public boolean isNetworkAvailable() {
		// Any exception from the connectivity service is treated as no network.
		try {
			NetworkInfo net = connectivityManager.getActiveNetworkInfo();

			if (net != null && net.isConnected()) {
				return true;
			}
		} catch (Exception e) {

		}

		return false;
	}

	public void cancelConnection() {
		if (httpConnection != null) {
			httpConnection.close();
		}
	}

	@Override
	public void run() {
		// Each pass handles the current state once. A state that does not change, such as no
		// network or waiting for confirmation, makes the loop spin and re-check at once without
		// sleeping.
		while (running) {
			switch (downloadState) {
			// 检查网路联线
			case DLSTATE_ENSURE_HTTP_AVAILABLE:
				// With no active network the state is left unchanged, so the check runs again on
				// the next pass.
				if (isNetworkAvailable()) {
					if (isUrlReachable(url)) {
						setState(DLSTATE_CONNECT_AND_GET_LENGTH);
					} else {
						setState(DLSTATE_CONNECT_FAILED);
					}
				}
				break;
			case DLSTATE_NETWORK_ERROR:
				handleNetworkError();
				break;
			case DLSTATE_CONNECT_FAILED:
				handleFailure();
				break;
			// 检查档案存不存在
			case DLSTATE_CHECK_FILE_EXISTENCE:
				// First pass: open the local file, or create it with its parent directory, and
				// record its length. The state stays the same so that the next pass compares the
				// lengths. mkdir creates only the last directory level.
				if (targetFile == null || localLength < 0) {
					targetFile = new File(savePath + fileName);
					if (!targetFile.exists()) {
						File outputDir = targetFile.getParentFile();
						if (!outputDir.exists()) {
							outputDir.mkdir();
						}

						try {
							targetFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					localLength = targetFile.length();
					break;
				} else {
					// 档案小于已下载档
					if (remoteLength - localLength < 0) {
						// Clearing targetFile sends the next pass back to the first branch, which
						// recreates an empty file and re-reads its length.
						targetFile.delete();
						targetFile = null;
						localLength = 0;
						break;
					}
					// 档案已经下载完，但没有明确的标志
					if (remoteLength == localLength) {
						notifyCompleted();
						break;
					}
					if (remoteLength - localLength > 0) {
						// Room is needed only for the missing bytes: with 50 MB remote and 20 MB
						// on disk, canStore is asked for 30 MB.
						if (canStore(remoteLength - localLength)) {
							askToConfirm();
							setState(DLSTATE_WAIT_FOR_CONFIRM);
						} else {
							handleSpaceError();
						}
						break;
					}
				}
				break;
			// Internet请求
			case DLSTATE_CONNECT_AND_GET_LENGTH:
				// A new downloader is made on each pass through this state; cancelConnection at
				// the end of the loop closes it after every pass, including this one.
				httpConnection = new HttpRangeDownloader();
				remoteLength = -1;
				try {
					remoteLength = httpConnection.getContentLength(url);
					DownloadLog.log("mDLFileLength" + remoteLength);

				} catch (SocketTimeoutException e1) {
					e1.printStackTrace();

				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// 档案不能被下载
				if (remoteLength <= 0) {
					// Both -1 from a failed length request and 0 end here with code 9.
					handleFailure();
					break;
				}

				connectAndStart();
				break;
			// 下载档案
			case DLSTATE_DOWNLOAD_RUNNING:
				DownloadLog.log("DLSTATE_DOWNLOAD_RUNNING");
				try {
					// Resumes from localLength. Read errors are only printed; the length check
					// below decides the outcome.
					downloadFrom(localLength);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// The file length is compared instead of trusting the end of the stream. A short
				// file while the thread is still running is reported as 12. After stopDownload
				// clears running, nothing more is sent, because stopDownload has already reported
				// 6.
				localLength = targetFile.length();
				if (targetFile.length() == remoteLength) {
					notifyCompleted();
				} else if (running) {
					handleTimeout();
				}
				break;
			default:
				break;
			}
			// Runs after every state, so a connection never outlives the pass that opened it.
			cancelConnection();
		}

	}

	private void downloadFrom(long fileLength) throws IOException {
		// The range stream starts at localLength while the file is written from fileLength; run
		// passes the same value, which keeps the server offset and the file position in step.
		DataInputStream in = new DataInputStream(
				httpConnection.openRangeStream(url, localLength));
		RandomAccessFile randomAccessFile = new RandomAccessFile(targetFile,
				"rw");
		try {
			randomAccessFile.seek(fileLength);
			byte[] buf;
			buf = new byte[1024];
			// Checking running once per 1 KB chunk lets stopDownload end the transfer within one
			// read.
			while (running) {
				int readCount = in.read(buf);
				if (-1 == readCount) {
					break;
				}
				randomAccessFile.write(buf, 0, readCount);
				// Uses the real length of the file, so bytes from earlier sessions count toward
				// the progress.
				updateProgress(targetFile.length(), remoteLength);
			}
		} finally {
			randomAccessFile.close();
			in.close();
		}
	}
}
