/*
 * Wraps the Chartboost SDK in one shared object that caches and shows full-screen interstitial ads
 * and, on exit, tries to show one before calling back to close the game. setChartboost binds the
 * SDK to an activity and to the delegate below, then requests the first cache. The delegate's
 * callbacks set isCacheInterstitialSuccess and IsShowInterstitial. ExitAPP sets pendingAction to
 * exitapp, requests the ad and starts a 3-second timer that posts to mHandler_Exit. Whichever
 * comes first closes the game through the stored chartboostExitInterface: a load failure, the ad
 * being closed, a click plus 10 seconds, or the timer with no ad shown. Each of these paths clears
 * the callback after calling it, so later paths find it null and skip it.
 */
package com.belrador.ad.chartboost;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Chartboost.CBAgeGateConfirmation;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBClickError;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.belrador.gamesdk.UgameLog;

public class chartboostClass {


    public Activity act;
    public Chartboost cb;
    /**
     * Created lazily by getInstance on its first call and shared by every later caller.
     */
    private static chartboostClass instance;
    /**
     * Created only by ExitAPP, and only when no interstitial is cached yet; the exit paths dismiss
     * it if it is still showing.
     */
    ProgressDialog progressDialog;
    /**
     * IsShowInterstitial is set only by didShowInterstitial during an exit and is read by the
     * 3-second timer; isCacheInterstitialSuccess is set by didCacheInterstitial and cleared in
     * setChartboost.
     */
    boolean IsShowInterstitial = false, isCacheInterstitialSuccess = false;
    chartboostExitInterface exitApp;

    /**
     * Tells the delegate callbacks whether an ad event is part of an exit; only the exitapp value
     * makes them dismiss the dialog or close the game.
     */
    PendingAction pendingAction = PendingAction.none;

    public static chartboostClass getInstance() {
        if (instance == null)
            instance = new chartboostClass();
        return instance;
    }

    /**
     * Hands the back key to the SDK and returns the SDK's own result to the caller.
     */
    public boolean BackPress() {
        // 对于主activity的处理返回物理键仅为chartBoost.onBackPressed();
        return cb.onBackPressed();
    }

    public void ExitAPP(chartboostExitInterface inter) {

        pendingAction = PendingAction.exitapp;
        //显示loading
        if (!isCacheInterstitialSuccess) {
            // The loading dialog appears only when no interstitial is cached yet.
            progressDialog = ProgressDialog.show(act, "", "Closing...");
        }
        exitApp = inter;
        logSth("退出游戏，显示全屏广告");
        // Cleared before the ad is asked for, so only a didShowInterstitial from here on keeps
        // the game open past the 3 seconds.
        IsShowInterstitial=false;
        // Requested even when nothing is cached; if the SDK reports a load failure,
        // didFailToLoadInterstitial closes the game without waiting for the timer.
        cb.showInterstitial();
        // A worker thread sleeps 3000 ms, then posts message 0 to mHandler_Exit, so the exit
        // decision runs on that handler's thread rather than on this worker.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    logSth("开始退出游戏");
                    Thread.sleep(3000);
                    mHandler_Exit.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public void ShowMoreApps() {
        cb.showMoreApps();
    }

    /**
     * Does not reset isCacheInterstitialSuccess; didCacheInterstitial sets it when the SDK reports
     * a cached ad.
     */
    public void cacheInterstital() {
        logSth("cache广告");
        cb.cacheInterstitial();
    }

    public void logSth(String str) {
        UgameLog.UgameSDKLog(str);
    }

    public void onDestroy() {
        cb.onDestroy(act);
    }


    public void onStart() {


    }

    /**
     * Must run before any other method, because cb and act are null until then. It also starts
     * caching the first interstitial.
     */
    public void setChartboost(Activity thisActivity, String CHARTBOOST_APP_ID, String CHARTBOOST_APP_SIGNATURE) {
        // Drops any exit callback left over from an earlier exit flow.
        exitApp = null;
        act = thisActivity;
        cb = Chartboost.sharedChartboost();
        cb.onCreate(act, CHARTBOOST_APP_ID,
                CHARTBOOST_APP_SIGNATURE, chartBoostDelegate);
        cb.onStart(act);
        logSth("cache广告");
        // Both flags start false, so the loading dialog and showInterstitial depend on a
        // didCacheInterstitial from this session.
        IsShowInterstitial = false;
        isCacheInterstitialSuccess = false;
        cb.cacheInterstitial();
    }

    /**
     * 如果已经Caches成功则直接使用否则提示没有成功
     */
    public void showInterstitial() {
        // Setting this takes the delegate out of exit handling, so closing or clicking this ad no
        // longer ends the game.
        pendingAction = PendingAction.showInterstitial;
        // Only a cached ad is shown; otherwise the request is just logged and no new cache is
        // started here.
        if (isCacheInterstitialSuccess) {
            cb.showInterstitial();
        } else {
            logSth("没有cache到chartboost插屏广告,不显示");
        }
    }

    /**
     * Receives the timer message from ExitAPP; a Handler built with no arguments uses the looper
     * of the thread that constructs this instance.
     */
    public Handler mHandler_Exit = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //等待3秒后仍未显示广告则直接关闭游戏
            if (!IsShowInterstitial) {
                logSth("到时间未取得广告退出游戏");
                if (exitApp != null) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    exitApp.ExitApp();
                    // Clearing the callback makes later paths such as didCloseInterstitial skip
                    // it.
                    exitApp = null;
                }
            }


        }
    };
    /**
     * Receives the message sent 10 seconds after a click during an exit and closes the game unless
     * another path already cleared exitApp.
     */
    public Handler mHandler_exit1 = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            //定时关闭游戏
            if (exitApp != null) {
                logSth("由于点击了广告关闭的游戏");
                exitApp.ExitApp();
                exitApp = null;
            }
        }
    };


    /**
     * SDK callbacks registered in setChartboost; the exit-related ones act only when pendingAction
     * is exitapp.
     */
    private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
        /**
         * Called when an interstitial ad fails to load.
         */
        @Override
        public void didFailToLoadInterstitial(String location,
                                              CBImpressionError ret) {
            logSth("cache全屏广告失败" + location + ret.toString());

            // During an exit, a load failure closes the game at once; the later 3-second message
            // then finds exitApp null.
            if (pendingAction == PendingAction.exitapp) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                if (exitApp != null) {
                    exitApp.ExitApp();
                    exitApp = null;
                }
            }
        }

        @Override
        public void didDismissInterstitial(String location) {
        }

        /**
         * Called after Chartboost caches an interstitial ad.
         */
        @Override
        public void didCacheInterstitial(String location) {
            logSth("成功缓存广告" + location);
            // Lets showInterstitial display ads and keeps ExitAPP from showing the loading dialog.
            isCacheInterstitialSuccess = true;
        }

        /**
         * Return false to prevent the interstitial from being displayed.
         */
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            return true;
        }

        /**
         * Called after an interstitial has been displayed on the screen.
         */
        @Override
        public void didShowInterstitial(String location) {
            logSth("显示全屏广告");

            if (pendingAction == PendingAction.exitapp) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // Marks the ad as shown, so the 3-second timer leaves the game open while the ad
                // is on screen.
                IsShowInterstitial = true;
            }
        }

        /**
         * Called after a user closes an interstitial.
         */
        @Override
        public void didCloseInterstitial(String location) {
            logSth("点击关闭全屏广告");
            // Closing the ad during an exit ends the game right away.
            if (pendingAction == PendingAction.exitapp) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                if (exitApp != null) {
                    exitApp.ExitApp();
                    exitApp = null;
                }

            }
        }

        /**
         * Called after a user clicks on an interstitial ad.
         */
        @Override
        public void didClickInterstitial(final String location) {
            logSth("点击查看广告内容");
            if (pendingAction == PendingAction.exitapp) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // The game does not exit now; a worker waits 10000 ms and posts to mHandler_exit1,
                // so the game closes 10 seconds after the click unless another path closed it
                // first.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            logSth("点击了广告 定时关闭游戏");
                            Thread.sleep(10000);
                            mHandler_exit1.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }

        @Override
        public void didFailToRecordClick(String location, CBClickError ret) {
        }

        @Override
        public boolean shouldRequestInterstitialsInFirstSession() {
            // Returning true lets the SDK request interstitials, including in the first session.
            return true;
        }

        @Override
        public boolean shouldRequestInterstitial(String location) {
            return true;
        }

        @Override
        public void didDismissMoreApps() {

        }

        @Override
        public void didCloseMoreApps() {
            logSth("关闭了更多app");
        }

        @Override
        public void didClickMoreApps() {
            logSth("点击了更多app");
        }

        @Override
        public void didCacheMoreApps() {
        }

        @Override
        public boolean shouldDisplayMoreApps() {
            // Returning true lets the More Apps view be displayed.
            return true;
        }

        @Override
        public void didFailToLoadMoreApps(CBImpressionError ret) {
            logSth("打开更多app失败" + ret.toString());
        }

        @Override
        public void didShowMoreApps() {
            logSth("打开了更多app");
        }

        @Override
        public boolean shouldDisplayLoadingViewForMoreApps() {
            // No loading view is shown before More Apps.
            return false;
        }

        @Override
        public boolean shouldPauseClickForConfirmation(CBAgeGateConfirmation confirmation) {
            // Returning false means clicks are not paused for an age-gate confirmation.
            return false;
        }
    };


}
