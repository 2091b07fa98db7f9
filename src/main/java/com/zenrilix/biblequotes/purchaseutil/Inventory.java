package com.zenrilix.biblequotes.purchaseutil;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's owned, unconsumed purchases, keyed by SKU, as an inventory query returned them.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchases = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return mPurchases.containsKey(sku);
    }

    /**
     * Returns null when the SKU is not owned.
     */
    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }
}
