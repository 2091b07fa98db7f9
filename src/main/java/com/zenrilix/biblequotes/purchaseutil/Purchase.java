package com.zenrilix.biblequotes.purchaseutil;

/**
 * An item the user owns. The billing service consumes by SKU, so the SKU is all a purchase holds.
 */
public class Purchase {
    private final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
