// Stand-in for the Chartboost SDK: no ad is ever available.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

public class Chartboost {
    public static class CBAgeGateConfirmation {
    }

    private static final Chartboost shared = new Chartboost();
    private ChartboostDelegate delegate;

    public static Chartboost sharedChartboost() {
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.delegate = delegate;
    }

    public void onStart(Activity activity) {
    }

    /** Lets go of the delegate, and through it of the destroyed activity. */
    public void onDestroy(Activity activity) {
        delegate = null;
    }

    public void cacheInterstitial() {
        post(() -> delegate.didFailToLoadInterstitial("Default", CBImpressionError.NO_AD_FOUND));
    }

    public void showInterstitial() {
        cacheInterstitial();
    }

    public void showMoreApps() {
        post(() -> delegate.didFailToLoadMoreApps(CBImpressionError.NO_AD_FOUND));
    }

    /** No ad is ever open, so back is never consumed. */
    public boolean onBackPressed() {
        return false;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
