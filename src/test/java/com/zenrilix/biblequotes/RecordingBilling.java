package com.zenrilix.biblequotes;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;
import java.util.List;

/**
 * The billing stand-in as a test installs it: it records what the app asks for and answers unpaid, as the plain
 * stand-in does, unless the test sets a purchase answer (e.g. RESULT_OK for paid). A paid purchase or an owned SKU
 * stays owned until consumed. Reset with InAppBillingService.install(new InAppBillingService()) after the test.
 */
public class RecordingBilling extends InAppBillingService {
    public final List<String> owned = new ArrayList<>();
    public final List<String> bought = new ArrayList<>();
    public final List<String> consumed = new ArrayList<>();
    public Integer purchaseAnswer;

    public static RecordingBilling install(String... ownedSkus) {
        RecordingBilling billing = new RecordingBilling();
        billing.owned.addAll(List.of(ownedSkus));
        InAppBillingService.install(billing);
        return billing;
    }

    @Override
    public List<String> getOwnedSkus() {
        List<String> skus = super.getOwnedSkus();
        skus.addAll(owned);
        return skus;
    }

    @Override
    public int purchase(String sku) {
        bought.add(sku);
        int answer = purchaseAnswer != null ? purchaseAnswer : super.purchase(sku);
        if (answer == RESULT_OK) {
            owned.add(sku);
        }
        return answer;
    }

    @Override
    public int consume(String sku) {
        consumed.add(sku);
        owned.remove(sku);
        return super.consume(sku);
    }
}
