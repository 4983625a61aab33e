package com.android.billingclient.api;

import android.app.Activity;

import java.util.List;

/**
 * Stand-in for the app store's billing client: no app store runs here, so every purchase
 * answers BILLING_UNAVAILABLE (unpaid) and nothing is sold.
 */
public class BillingClient {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<String> purchases);
    }

    private final PurchasesUpdatedListener listener;

    public BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public int launchBillingFlow(Activity activity, String productId) {
        // When launchBillingFlow is called on the UI thread, runOnUiThread runs the listener
        // before the method returns. The library reports the purchase result later instead.
        activity.runOnUiThread(() -> listener.onPurchasesUpdated(BILLING_UNAVAILABLE, null));
        return BILLING_UNAVAILABLE;
    }
}
