/*
 * Exercises the donate tab against a RecordingBilling installed before the app starts, which
 * records bought, owned and consumed SKUs. The tests tap cards and switch pages, then compare
 * those recorded lists and the latest toast. After each test a plain InAppBillingService is
 * installed again, so a recorder does not carry into the next test.
 */
package com.zenrilix.biblequotes;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.vending.billing.InAppBillingService;
import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.biblequotes.adapters.TabPagerAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The donate tab's cards start the purchase flow; owned donations are consumed when the tab resumes. */
public class DonateTest extends AppHarness {
    /**
     * In these tests, tapping card 1 buys SKU5, card 2 buys SKU10 and card 3 buys SKU20.
     */
    private static final String SKU1 = "donation_1", SKU5 = "donation_5", SKU10 = "donation_10", SKU20 = "donation_20";

    @After
    public void plainBilling() {
        InAppBillingService.install(new InAppBillingService());
    }

    /**
     * Each switch to the donate page plus the short idle lets the tab resume, which is when owned
     * donations get consumed.
     */
    private static RecyclerView openDonateTab(ViewPagerActivity main) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(TabPagerAdapter.DONATE_PAGE);
        idleFor(100);
        return main.findViewById(R.id.recycler_view_donate);
    }

    private static void tapCard(RecyclerView cards, int position) {
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The wait gives the purchase flow's delayed main-looper steps time to finish before the
        // recorder is checked.
        idleFor(600);
    }

    @Test
    public void cardTapStartsThePurchaseWhichEndsUnpaid() {
        RecordingBilling billing = RecordingBilling.install();
        RecyclerView cards = openDonateTab(startApp());

        assertEquals(4, cards.getAdapter().getItemCount());
        assertEquals("$5", ((TextView) cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.donateDescription)).getText().toString());
        tapCard(cards, 1);

        // The purchase was started, but nothing became owned or consumed and no toast appeared,
        // which is how an unpaid ending looks.
        assertEquals(List.of(SKU5), billing.bought);
        assertTrue(billing.owned.isEmpty());
        assertTrue(billing.consumed.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The helper refuses a second consume while one runs, so each inventory query consumes one donation. */
    @Test
    public void ownedDonationsAreConsumedOneEachTimeTheTabResumes() {
        // Four donations plus remove_ads start out owned.
        RecordingBilling billing = RecordingBilling.install(SKU1, SKU5, SKU10, SKU20, "remove_ads");
        ViewPagerActivity main = startApp();
        openDonateTab(main);
        // Only one donation is consumed on the first visit.
        assertEquals(List.of(SKU1), billing.consumed);

        ViewPager pager = main.findViewById(R.id.viewpager);
        // Three more leave-and-return cycles consume one donation each, for four in total counting
        // the first visit.
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(0);
            idle();
            openDonateTab(main);
        }
        assertEquals(List.of(SKU1, SKU5, SKU10, SKU20), billing.consumed);
        // remove_ads is never consumed and stays owned.
        assertEquals(List.of("remove_ads"), billing.owned);
    }

    @Test
    public void alreadyOwnedIsToldAndAPaidDonationIsConsumed() {
        RecordingBilling billing = RecordingBilling.install();
        RecyclerView cards = openDonateTab(startApp());

        // purchaseAnswer sets the result of the next purchase. An already-owned answer shows a
        // toast and consumes nothing.
        billing.purchaseAnswer = InAppBillingService.RESULT_ITEM_ALREADY_OWNED;
        tapCard(cards, 3);
        assertEquals("Item Already Owned", ShadowToast.getTextOfLatestToast());
        assertTrue(billing.consumed.isEmpty());

        billing.purchaseAnswer = InAppBillingService.RESULT_OK;
        tapCard(cards, 2);
        // SKU20 is still recorded as bought from the earlier tap. The paid SKU10 is consumed
        // straight away.
        assertEquals(List.of(SKU20, SKU10), billing.bought);
        assertEquals(List.of(SKU10), billing.consumed);
    }
}
