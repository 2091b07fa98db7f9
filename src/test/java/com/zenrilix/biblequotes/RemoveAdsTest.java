/*
 * Installs a recording billing service before each start, taps the drawer's remove-ads item, and
 * lets the main looper run for set times. This shows when a purchase is asked for and how its
 * answer changes the menu and the saved product flag. The After method puts plain billing back, so
 * no recording service carries over into later tests.
 */
package com.zenrilix.biblequotes;

import android.view.MenuItem;

import com.android.vending.billing.InAppBillingService;
import com.google.android.material.navigation.NavigationView;
import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.biblequotes.util.Utils;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drawer's remove-ads item starts the purchase flow; once the SKU is owned the item hides. */
public class RemoveAdsTest extends AppHarness {

    @After
    public void plainBilling() {
        InAppBillingService.install(new InAppBillingService());
    }

    private static MenuItem removeAdsItem(ViewPagerActivity main) {
        return ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().findItem(R.id.remove_ads);
    }

    @Test
    public void removeAdsStartsThePurchaseAfterADelayAndEndsUnpaid() {
        RecordingBilling billing = RecordingBilling.install();
        ViewPagerActivity main = startApp();

        DrawerTap.tap(main, R.id.remove_ads);
        // The purchase is delayed: nothing has been asked for after 400 ms, and it has been by 600
        // ms.
        idleFor(400);
        assertTrue("not before 500 ms", billing.bought.isEmpty());
        idleFor(200);
        // The plain answer is unpaid, so the item stays and no product is saved.
        assertEquals(List.of("remove_ads"), billing.bought);
        assertTrue(removeAdsItem(main).isVisible());
        assertFalse(Utils.hasRemoveAdsProduct(app));
    }

    @Test
    public void paidPurchaseHidesTheItemAtOnce() {
        RecordingBilling billing = RecordingBilling.install();
        billing.purchaseAnswer = InAppBillingService.RESULT_OK;
        ViewPagerActivity main = startApp();

        DrawerTap.tap(main, R.id.remove_ads);
        idleFor(600);
        assertFalse(removeAdsItem(main).isVisible());
        assertTrue(Utils.hasRemoveAdsProduct(app));
    }

    @Test
    public void ownedRemoveAdsIsSavedByTheInventoryQueryAndHidesTheItemOnTheNextStart() {
        // Already owned before the first start; the inventory query saves it without any purchase.
        RecordingBilling billing = RecordingBilling.install("remove_ads");
        startApp();
        assertTrue(Utils.hasRemoveAdsProduct(app));

        ViewPagerActivity again = startApp();
        // On the next start the item is hidden.
        assertFalse(removeAdsItem(again).isVisible());
        assertTrue("never consumed", billing.consumed.isEmpty());
    }
}
