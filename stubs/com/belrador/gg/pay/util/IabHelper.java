// Stand-in for the Play billing helper: setup works, nothing is owned, purchases answer unpaid.
package com.belrador.gg.pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
    /** Only tests set this: the next purchase then answers paid (it resets after that purchase). */
    public static boolean answerPaid;
    private static int orders;
    private boolean debug;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64Key) {
    }

    public void enableDebugLogging(boolean enabled) {
        debug = enabled;
    }

    /**
     * Calls the listener synchronously with success, where the Play billing helper first binds to
     * the billing service and answers later.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    /**
     * Answers synchronously with an empty inventory, where the real helper queries on a background
     * thread.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed."), new Inventory());
    }

    public boolean subscriptionsSupported() {
        return true;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        if (debug) Log.d("IabHelper", "purchase " + sku + (answerPaid ? ": paid" : ": unpaid"));
        if (!answerPaid) {
            listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
            return;
        }
        answerPaid = false;
        Purchase p = new Purchase("order-" + ++orders, sku, System.currentTimeMillis(), "");
        listener.onIabPurchaseFinished(new IabResult(0, "Success"), p);
    }

    /** Purchases answer at once, so no result is ever pending here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, new IabResult(0, "Consumed " + purchase.getSku()));
    }
}
