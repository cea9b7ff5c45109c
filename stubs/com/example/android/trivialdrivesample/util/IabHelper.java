// Stand-in for the Play billing helper: billing is not rebuilt. Its store holds what the player bought and
// has not consumed; nothing is bought unless the store's purchase screen answers RESULT_OK with purchase data.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;

import java.util.List;

public class IabHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    static final String TAG = "IabHelper";
    boolean mDebugLog = false;
    Inventory mStore = new Inventory();
    int mRequestCode;
    String mPurchasingItemType;
    OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * Ignores the context and key; the sample's helper keeps them to bind to billing and to verify
     * signatures.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }

    void checkNoFlowWaits(String operation) throws IabAsyncInProgressException {
        if (mPurchaseListener != null)
            throw new IabAsyncInProgressException("Can't start " + operation + ": a purchase flow is in progress.");
    }

    /**
     * Answers success at once, where the sample's helper binds the billing service first.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("startSetup");
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkNoFlowWaits("refresh inventory");
        logDebug("queryInventoryAsync " + moreItemSkus);
        // Returns the stub's store and ignores the sku lists and details flag; the sample's helper
        // queries on a background thread.
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), mStore);
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, List<String> oldSkus, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        checkNoFlowWaits("launchPurchaseFlow");
        logDebug("launchPurchaseFlow " + sku);
        mRequestCode = requestCode;
        mPurchasingItemType = itemType;
        mPurchaseListener = listener;
        act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        String json = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("INAPP_PURCHASE_DATA") : null;
        Purchase purchase = null;
        if (json != null) {
            try {
                // The signature is not checked, unlike in the sample's helper.
                purchase = new Purchase(mPurchasingItemType, json, data.getStringExtra("INAPP_DATA_SIGNATURE"));
                mStore.addPurchase(purchase);
            } catch (JSONException e) {
                Log.e(TAG, "Failed to parse purchase data: " + json);
            }
        }
        logDebug("handleActivityResult " + resultCode + " " + purchase);
        if (purchase == null) listener.onIabPurchaseFinished(new IabResult(-1005, "Purchase cancelled."), null);
        else listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        checkNoFlowWaits("consume");
        logDebug("consumeAsync " + purchase.getSku());
        mStore.erasePurchase(purchase.getSku());
        listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
    }
}
