/*
 * Sets the SDK up once from the activity's resources, then serves the engine's calls for
 * purchases, leaderboards, achievements, exit and sharing. init must run before any other method:
 * it stores the activity and loads the four resource arrays that the index-based methods read. A
 * purchase goes out through buyProduct, and success comes back through the pay callback, which
 * consumes it and asks the game to refresh. onPause, onResume and onActivityResult pass the
 * activity's lifecycle on to the SDK.
 */
package com.meltavex.greatnavigation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.belrador.ad.chartboost.chartboostExitInterface;
import com.belrador.fb.FacebookClass.FacebookDialogCallback;
import com.belrador.gamesdk.Function;
import com.belrador.gg.pay.GooglePayCallback;
import com.belrador.gg.pay.util.Purchase;
import com.meltavex.bridge.MeltavexBridge;

/** Joins the game to the SDK: account server, Google Pay, Play Games, ads, Facebook share. */
public class GameSdkManager {
    public static GameSdkManager instance;
    /**
     * Request code given with each purchase; onActivityResult passes every request code on to the
     * SDK unchanged.
     */
    static final int PURCHASE_REQUEST_CODE = 10001;
    Activity activity;
    /**
     * skus and prices are parallel arrays: item index 2 buys skus[2] at prices[2], so the two
     * resource arrays must have the same length.
     */
    String[] skus;
    String[] prices;
    String[] leaderboardIds;
    String[] achievementIds;

    public void init(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        Resources res = activity.getResources();
        skus = res.getStringArray(R.array.product_skus);
        prices = res.getStringArray(R.array.product_prices);
        leaderboardIds = res.getStringArray(R.array.leaderboard_ids);
        achievementIds = res.getStringArray(R.array.achievement_ids);

        Function sdk = Function.getInstance();
        sdk.onCreate(activity, savedInstanceState);
        sdk.setSdkInfo("http://" + GreatNavigation.serverHost + "/", res.getInteger(R.integer.sdk_game_id),
                res.getString(R.string.sdk_secret_key));
        sdk.setChartboost(activity, res.getString(R.string.chartboost_app_id),
                res.getString(R.string.chartboost_app_signature));
        sdk.setAppsflyer(activity, res.getString(R.string.appsflyer_key));
        sdk.initGooglePay(activity, res.getString(R.string.google_play_key), new GooglePayCallback() {
            @Override
            public void PaySuccess(String orderId, String productId, long purchaseTime, Purchase p) {
                // Consumes the purchase right after success so the same product can be bought
                // again, then asks the game to refresh.
                Function.getInstance().GooglePayConsumeAysc(p);
                GreatNavigation.requestGameRefresh();
            }

            @Override
            public void PayError(String statue) {
                Log.d("GameSdkManager", "pay error: " + statue);
            }

            @Override
            public void initGooglePayError(String statue) {
                Log.d("GameSdkManager", "Google Pay setup error: " + statue);
            }
        });
    }

    /**
     * Sends the user id from MeltavexBridge and the engine's order id as text; an index outside
     * the arrays throws ArrayIndexOutOfBoundsException.
     */
    public void buyProduct(int itemIndex, int orderId) {
        Function.getInstance().GooglePayBuy(skus[itemIndex], prices[itemIndex], PURCHASE_REQUEST_CODE,
                MeltavexBridge.instance.userId, String.valueOf(orderId));
    }

    public void updateLeaderboardScore(int index, int score) {
        Function.getInstance().updateGoogleGameLeaderboardScore(leaderboardIds[index], score);
    }

    public void unlockAchievement(int index) {
        Function.getInstance().unlockGoogleGameAchievements(achievementIds[index]);
    }

    public void openLeaderboard(int index) {
        Function.getInstance().openGoogleGameLeaderboard(leaderboardIds[index]);
    }

    public void exitApp() {
        // The SDK runs its exit step first, and the game finishes only when the SDK calls back.
        Function.getInstance().ExitApp(new chartboostExitInterface() {
            @Override
            public void ExitApp() {
                GreatNavigation.finishGame();
            }
        });
    }

    public void share(Bitmap bitmap) {
        Function.getInstance().shareFB(activity, bitmap, new FacebookDialogCallback() {
            @Override
            public void onShareResult(boolean isshare, String fbid) {
                // A cancelled or failed share reports nothing to the engine.
                if (isshare) {
                    GreatNavigation.nativeShareSuccess();
                }
            }
        });
    }

    public void onPause() {
        Function.getInstance().onPause(activity);
    }

    public void onResume() {
        Function.getInstance().onResume(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Function.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
