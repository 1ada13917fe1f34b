/*
 * Background thread that deletes one directory tree and reports the result through reportProgress.
 * It reports 21 when everything is removed and 18 as soon as any delete fails, and in both cases
 * it then calls requestStop.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.util.Log;

import java.io.File;

class DeleteOldDataThread extends ControllableThread {

	String path;

	public DeleteOldDataThread(String path) {
		this.path = path;
	}

	public void notifyDeleteDone() {
		reportProgress(21);
		requestStop();
	}

	public void notifyDeleteFailed() {
		reportProgress(18);
		requestStop();
	}

	public void deleteOldData(String directory) {
		Log.d("delOldData ", "path: " + directory);
		File file = new File(directory);
		if (deleteRecursive(file)) {
			notifyDeleteDone();
		} else {
			notifyDeleteFailed();
		}
	}

	/**
	 * Works depth-first: children go before their directory, because File.delete removes only
	 * empty directories. The first failure ends the walk and leaves the remaining entries in
	 * place.
	 */
	public boolean deleteRecursive(File file) {
		Log.d("deleteDir", "deleteDir FILE");
		if (file.isDirectory()) {
			String[] files = file.list();
			for (int i = 0; i < files.length; i++) {
				File childFile = new File(file, files[i]);
				if (!deleteRecursive(childFile)) {
					return false;
				}
			}
		}
		return file.delete();
	}

	@Override
	public void run() {
		// The deletion runs a single time, and only if the thread is still marked running when it
		// starts.
		if (isRunning()) {
			deleteOldData(path);
		}
	}
}
