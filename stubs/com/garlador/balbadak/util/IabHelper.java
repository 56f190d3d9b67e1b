// Stand-in for the in-app billing helper: no billing service, so it answers unpaid (every purchase flow fails).
package com.garlador.balbadak.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private final Set<String> owned = new HashSet<String>();
    private int requestCode = -1;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * This stub always answers billing unavailable, at once and on the caller's thread. The real
     * helper binds to the store's service and answers later.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        launchPurchaseFlow(act, sku, requestCode, listener, "");
    }

    // An unpaid flow waits for the store's answer, which the activity hands on to handleActivityResult
    // (request code of this flow); a bought item (test code only) is reported at once.
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        // There is no setup check here. The real helper throws IllegalStateException when setup
        // has not finished, but this stub starts the flow anyway.
        this.requestCode = requestCode;
        purchaseListener = listener;
        Purchase purchase = buy(sku, extraData);
        if (purchase != null) {
            owned.add(purchase.getOriginalJson());
            finishPurchase(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        }
    }

    // The purchase a store would return; none here. Only a test subclass may return one.
    protected Purchase buy(String sku, String extraData) {
        return null;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) return false;
        // Any result carrying this flow's request code ends the flow as billing unavailable,
        // whatever resultCode and data hold. The real helper reads the purchase out of data.
        finishPurchase(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"), null);
        return true;
    }

    private void finishPurchase(IabResult result, Purchase purchase) {
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        if (listener != null) listener.onIabPurchaseFinished(result, purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        IabResult result = purchase != null && owned.remove(purchase.getOriginalJson())
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned");
        if (listener != null) listener.onConsumeFinished(purchase, result);
    }

    public void dispose() throws IabAsyncInProgressException {
        owned.clear();
        purchaseListener = null;
        requestCode = -1;
    }
}
