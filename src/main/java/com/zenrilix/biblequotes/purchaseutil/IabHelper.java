package com.zenrilix.biblequotes.purchaseutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

/**
 * Runs in-app billing against the store's billing service: setup, inventory query, purchase
 * and consume. Each call asks the service at once and delivers its listener callback later on
 * the main thread, as an asynchronous helper does. Only one query, purchase or consume may run
 * at a time; starting another before the running one's listener is called throws
 * IabAsyncInProgressException.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private InAppBillingService mService;
    /** Name of the query, purchase or consume now running, or null when none is. */
    private String mRunningOperation;
    /** Request code and listener of the purchase flow whose result is not delivered yet. */
    private int mPurchaseRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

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

    /**
     * Thrown when a query, purchase or consume starts while another one is still running.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * The key is not checked: this helper verifies no purchase signatures. What the user owns is
     * decided only by the billing service's answers, so an empty key grants nothing.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * Binds to the current billing service and reports whether it supports billing.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        mService = InAppBillingService.get();
        final IabResult result = resultOf("Setup", mService.isBillingSupported());
        mMainHandler.post(() -> listener.onIabSetupFinished(result));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        startOperation("inventory query");
        final Inventory inventory = new Inventory();
        for (String sku : mService.getOwnedSkus()) {
            inventory.addPurchase(new Purchase(sku));
        }
        final IabResult result = resultOf("Inventory query", BILLING_RESPONSE_RESULT_OK);
        deliver(() -> listener.onQueryInventoryFinished(result, inventory));
    }

    /**
     * The service answers the purchase at once, without a store screen, so the activity starts
     * nothing and no activity result carries the outcome: the answer (and, when paid, the
     * purchase) goes straight to the listener. extraData is not kept, as nothing reads it back.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        startOperation("purchase of " + sku);
        mPurchaseRequestCode = requestCode;
        mPurchaseListener = listener;
        final IabResult result = resultOf("Purchase of " + sku, mService.purchase(sku));
        final Purchase purchase = result.isSuccess() ? new Purchase(sku) : null;
        deliver(() -> {
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(result, purchase);
        });
    }

    /**
     * Claims the request code of a purchase flow whose result is still to be delivered; the result
     * itself always arrives through the listener, never through data.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return mPurchaseListener != null && requestCode == mPurchaseRequestCode;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        startOperation("consume of " + purchase.getSku());
        final IabResult result = resultOf("Consume of " + purchase.getSku(),
                mService.consume(purchase.getSku()));
        deliver(() -> listener.onConsumeFinished(purchase, result));
    }

    private void startOperation(String operation) throws IabAsyncInProgressException {
        if (mRunningOperation != null) {
            throw new IabAsyncInProgressException(
                    "Cannot start " + operation + " while " + mRunningOperation + " is running");
        }
        mRunningOperation = operation;
    }

    /**
     * Posts the callback to the main thread. The operation ends just before its listener runs,
     * so the listener may start the next one (both callers consume from the inventory listener).
     */
    private void deliver(Runnable callback) {
        mMainHandler.post(() -> {
            mRunningOperation = null;
            callback.run();
        });
    }

    private static IabResult resultOf(String operation, int response) {
        String outcome;
        if (response == BILLING_RESPONSE_RESULT_OK) outcome = "OK";
        else if (response == BILLING_RESPONSE_RESULT_USER_CANCELED) outcome = "canceled by user";
        else if (response == BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) outcome = "item already owned";
        else outcome = "failed";
        return new IabResult(response, operation + ": " + outcome + " (response " + response + ")");
    }
}
