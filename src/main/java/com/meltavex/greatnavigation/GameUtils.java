package com.meltavex.greatnavigation;

import android.content.Context;
import android.content.pm.PackageManager;

public class GameUtils {
    /** Packages of memory editors and cheat tools that the game refuses to run beside. */
    static final String[] UNSAFE_APPS = { "com.cih.game_cih", "cn.mc.sq", "com.huluxia.gametools",
            "org.sbtools.gamehack", "cn.maocai.gamekiller" };

    /** Hands the task to the engine's GL thread. */
    public static void runInGLThread(Runnable task) {
        GreatNavigation.glSurfaceView.queueEvent(task);
    }

    public static boolean isUnSafeAppRun(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String name : UNSAFE_APPS) {
            try {
                pm.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
