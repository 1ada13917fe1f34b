/*
 * Each download runs on its own thread. It picks the type's id list and start index, marks the
 * type busy, fetches one URL per id built from serverHost, and queues a notice on the engine's GL
 * thread for each file saved. The lists, counters and busy flags are public statics shared with
 * the rest of the program. Stranger images are announced with PlatformIdCopyRunnable, all others
 * with PlatformIdRunnable.
 */
package com.meltavex.greatnavigation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the players' head images to Image/HeadImage/<id>.png under the game data dir.
 * Type 0 is the friends list, 1 the strangers, 2 the player's own; each list is fetched from the
 * start index GreatNavigation pairs with it.
 */
public class HeadImageDownloader {
    public static List<String> friendIdList = new ArrayList<String>();
    public static List<String> strangerIdList = new ArrayList<String>();
    public static List<String> mineUserIdList = new ArrayList<String>();
    public static boolean friendDownloading = false;
    public static boolean strangerDownloading = false;
    public static boolean mineUserDownloading = false;
    public static int strangerCount = 0;
    public static int downloadCount = 0;
    public static int mineUserCount = 0;

    public static String getImageRoot() {
        return GreatNavigation.getGameDataDir() + "Image/";
    }

    public static void startDownload(final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(type);
            }
        }).start();
    }

    static void download(int type) {
        // Friends start from strangerCount, strangers from downloadCount and the player's own from
        // mineUserCount, and any type other than 0 or 1 uses the own list. For example, with
        // strangerCount 2 and five friend ids, only the third to fifth are fetched.
        List<String> ids = type == 0 ? friendIdList : type == 1 ? strangerIdList : mineUserIdList;
        int start = type == 0 ? strangerCount : type == 1 ? downloadCount : mineUserCount;
        setDownloading(type, true);
        File dir = new File(getImageRoot() + "HeadImage/");
        // The result of mkdirs is not checked, so a folder that cannot be made shows up as a
        // failed write inside fetch.
        dir.mkdirs();
        // size is read on every pass, so ids appended while the loop runs are fetched too.
        for (int i = start; i < ids.size(); i++) {
            String id = ids.get(i);
            String url = "http://" + GreatNavigation.serverHost + "/headimage/" + id + ".png";
            // A failed fetch skips the id: no notice is queued and the loop goes on.
            if (fetch(url, new File(dir, id + ".png"))) {
                GameUtils.runInGLThread(type == 1 ? new PlatformIdCopyRunnable(id) : new PlatformIdRunnable(id));
            }
        }
        setDownloading(type, false);
    }

    static void setDownloading(int type, boolean downloading) {
        if (type == 0) {
            friendDownloading = downloading;
        } else if (type == 1) {
            strangerDownloading = downloading;
        } else {
            mineUserDownloading = downloading;
        }
    }

    static boolean fetch(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            // Any status other than 200 returns false before the output file is opened, so no
            // empty file is left.
            if (connection.getResponseCode() != 200) {
                return false;
            }
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written file so a broken download is not taken for an image.
            file.delete();
            return false;
        }
    }

    /**
     * Children go first because File.delete removes a directory only when it is empty; listFiles
     * gives null for a plain file.
     */
    public static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
