// Stand-in for the Chartboost SDK's ad callbacks.
package com.chartboost.sdk;

import com.chartboost.sdk.Chartboost.CBAgeGateConfirmation;
import com.chartboost.sdk.Model.CBError.CBClickError;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

public interface ChartboostDelegate {
    void didFailToLoadInterstitial(String location, CBImpressionError error);
    void didDismissInterstitial(String location);
    void didCacheInterstitial(String location);
    boolean shouldDisplayInterstitial(String location);
    void didShowInterstitial(String location);
    void didCloseInterstitial(String location);
    void didClickInterstitial(String location);
    void didFailToRecordClick(String location, CBClickError error);
    boolean shouldRequestInterstitialsInFirstSession();
    boolean shouldRequestInterstitial(String location);
    void didDismissMoreApps();
    void didCloseMoreApps();
    void didClickMoreApps();
    void didCacheMoreApps();
    boolean shouldDisplayMoreApps();
    void didFailToLoadMoreApps(CBImpressionError error);
    void didShowMoreApps();
    boolean shouldDisplayLoadingViewForMoreApps();
    boolean shouldPauseClickForConfirmation(CBAgeGateConfirmation confirmation);
}
