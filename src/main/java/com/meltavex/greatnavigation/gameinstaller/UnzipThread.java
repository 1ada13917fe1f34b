/*
 * Extracts the downloaded zip into meltavexDir, then makes sure the game file that
 * checkInstallState tests exists, creating it empty if the archive lacked it. On success it
 * reports 15 and deletes the zip; on any failure it reports 14.
 */
package com.meltavex.greatnavigation.gameinstaller;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

public class UnzipThread extends ControllableThread {

	String zipPath;
	String destDir;

	public UnzipThread(String path, String dir) {
		zipPath = path;
		destDir = dir;
	}

	public void notifyUnzipDone() {
		reportProgress(15);
		requestStop();
	}

	public void notifyUnzipFailed() {
		reportProgress(14);
		requestStop();
	}

	@Override
	public void run() {
		File zip = new File(zipPath);
		try {
			ZipUtil.unzip(zip, destDir);
		} catch (ZipException e) {
			e.printStackTrace();
			notifyUnzipFailed();
		} catch (IOException e) {
			e.printStackTrace();
			notifyUnzipFailed();
		}
		// Checked after a failed extraction has already called requestStop through
		// notifyUnzipFailed.
		if (isRunning()) {
			File gameFile = new File(GameInstaller.meltavexDir
					+ GameInstaller.gameFilePath);
			boolean exists = gameFile.exists(); 
			if (!exists) {
				File targetDir = gameFile.getParentFile();
				if(!targetDir.exists()) {
					// mkdir creates only the last directory level, so meltavexDir itself must
					// already exist.
					targetDir.mkdir();
				}
					
				try {
					gameFile.createNewFile();
				} catch (IOException e) {
					notifyUnzipFailed();
					e.printStackTrace();
				}
			}
			if (gameFile.exists()) {
				notifyUnzipDone();
				// The zip is deleted only once the game file is confirmed, so any failure leaves
				// it on disk.
				zip.delete();
			}
		} 
	}
}
