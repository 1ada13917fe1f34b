/*
 * Copies media entries out of the archives listed in XAPKDownloaderActivity.obbFilePaths into
 * targetDir on a background thread. extractObbFiles makes one pass to count entries, then a second
 * that streams each matching entry out by seeking in the archive and reports progress after every
 * entry. Success sends state 19 and creates a marker file; an IOException sends state 22.
 */
package com.meltavex.greatnavigation.gameinstaller;

import com.belrador.MMORPG.LordofthePirates_Monster.XAPKDownloaderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class ObbExtractor extends StateThread{
	
	/**
	 * -1 before run, 0 once run starts, 1 while extracting, 2 when done, -2 after an IOException;
	 * positive values count as success.
	 */
	int status = -1;
	String targetDir;
	ObbExtractor(String dir){
		
		targetDir = dir;
	}
	List pendingFiles = new ArrayList();

	public void extractObbFiles(String destPath){
		
		status = 1;
		
		GameInstaller.instance.getApplicationContext().getAssets();
		
		try {
			
			List<String> mainObbPaths = XAPKDownloaderActivity.obbFilePaths;
			
			float totalCount = 0;
			int index = 0 ;
			for (String  s: mainObbPaths) 
			{
				com.a.a.b.b.a expansionFile = new com.a.a.b.b.a(s);
				
				totalCount += expansionFile.a().length;
			}
			
			for (String obbPath: mainObbPaths) 
			{
				RandomAccessFile r = new RandomAccessFile(obbPath, "r");
				try {
					com.a.a.b.b.a mainAPKExpansionFile = new com.a.a.b.b.a(obbPath);
				
					com.a.a.b.b.b[] fileitems = mainAPKExpansionFile.a();
					for (com.a.a.b.b.b entry :fileitems) 
						{

							// Any entry whose e field is -1 ends the whole extraction with an
							// IOException.
							if (-1L == entry.e) {
								throw new IOException ("-1 == entry.mCRC32 -- fileName = " + entry.a_3);
							} 
						

							// Extensions are matched case-insensitively; entries with other
							// extensions are not written but are still counted below.
							if(entry.a_3.toLowerCase().endsWith(".png")||
									entry.a_3.toLowerCase().endsWith(".jpg")||
									entry.a_3.toLowerCase().endsWith(".plist")||
									entry.a_3.toLowerCase().endsWith(".fnt")||
									entry.a_3.toLowerCase().endsWith(".wav")||
									entry.a_3.toLowerCase().endsWith(".mp3"))
							{
							
								File f = new File(destPath + "/" + entry.a_3);
								// An entry name resolving outside destPath throws, ending as
								// status -2.
								ZipUtil.checkInside(new File(destPath + "/"), f);
								if (!f.getParentFile().exists()) {
									f.getParentFile().mkdirs();
								} 
								f.createNewFile();
								FileOutputStream dos = new FileOutputStream(f);
								try {
									// Copies entry.f bytes from offset entry.a() in blocks of at
									// most 256 KiB, e.g. 600 KiB is copied as 256, 256 and 88.
									r.seek (entry.a());
									long length = entry.f;
									int blockSize = 256 * 1024;
									byte buffer [] = new byte[blockSize];
									while (length > 0) {
										int amount = (int) (length > blockSize ? blockSize : length);
										r.readFully (buffer, 0, amount);
										dos.write(buffer, 0, amount);
										length -= amount;
									}
									dos.flush();
								} finally {
									dos.close();
								}
							}
							index++;
							// Scaled to 0..1000: with 12 entries in total, the third gives
							// 3/12*1000 = 250.
							Float pre = index/totalCount*1000;
							GameInstaller.instance.updateProgressValue(pre.intValue());
						
							GameInstaller.instance.sendUnzipProgress(index, totalCount);
						}
				} finally {
					r.close();
				}
				
			}
			
			status=2;
		} catch (IOException e) {
			status=-2;
			e.printStackTrace();
		}
		
		if (status > 0) {
			reportSuccess();
		} else {
			reportError();
		}
		
	}
	
	public void reportError(){
		this.sendState(22);
		requestStop();
	}
	public void reportSuccess() {
		this.sendState(19);
		String savePath = GameInstaller.meltavexDir + GameInstaller.gameFilePath;
		File saveFile = new File(savePath);
		if (!saveFile.exists()) {
			File fileParentDir = saveFile.getParentFile();
			if (!fileParentDir.exists()) {
				fileParentDir.mkdir();
			}
		}
		try {
			saveFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			reportError();
		}
		requestStop();
	}

	@Override
	public void run() {
		status = 0;
		extractObbFiles(targetDir);
	}
}
