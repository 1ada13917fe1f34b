// Stand-in for a billing purchase: order id, sku, time and developer payload.
package com.belrador.gg.pay.util;

public class Purchase {
    private final String orderId, sku, payload;
    private final long time;

    /**
     * Takes the fields directly; the helper's Purchase parses purchase JSON instead.
     */
    public Purchase(String orderId, String sku, long time, String payload) {
        this.orderId = orderId;
        this.sku = sku;
        this.time = time;
        this.payload = payload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return time;
    }

    public String getDeveloperPayload() {
        return payload;
    }

    public String toString() {
        return "Purchase " + orderId + " of " + sku;
    }
}
