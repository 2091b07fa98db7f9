/*
 * Stand-in for the Google Play Store's in-app billing service (the service the Play Store app
 * offers under com.android.vending.billing). This replacement contacts no store and holds no
 * purchases: it answers as the store does for a user who has paid nothing. Billing is supported,
 * nothing is owned, every purchase ends canceled by the user, and consumes succeed.
 * Nothing in the app can make it answer "paid"; only a test can, by installing a subclass.
 */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingService {
    /** Store response codes, as in-app billing v3 numbers them. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private static InAppBillingService sCurrent = new InAppBillingService();

    public InAppBillingService() {
    }

    /**
     * The service that billing helpers talk to.
     */
    public static InAppBillingService get() {
        return sCurrent;
    }

    /**
     * For tests only: makes the given service the current one, e.g. a subclass that answers paid.
     */
    public static void install(InAppBillingService service) {
        sCurrent = service;
    }

    public int isBillingSupported() {
        return RESULT_OK;
    }

    /**
     * SKUs this user owns and has not consumed.
     */
    public List<String> getOwnedSkus() {
        return new ArrayList<>();
    }

    /**
     * Buys the SKU for this user. RESULT_OK means the user paid and now owns it; any other code
     * means nothing was bought.
     */
    public int purchase(String sku) {
        return RESULT_USER_CANCELED;
    }

    /**
     * Uses up an owned SKU so that it can be bought again.
     */
    public int consume(String sku) {
        return RESULT_OK;
    }
}
