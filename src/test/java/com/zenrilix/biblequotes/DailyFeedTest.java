/*
 * Drives the daily tab and the feed code behind it. The first test starts the stub servers and the
 * app, selects the daily tab and waits for four rows. It then checks the first row's title and
 * date, and that its read button starts a view intent. The second test hands an empty feed to a
 * daily fragment that has already been removed. The third feeds a broken document straight to
 * XmlParse and checks what comes out and how Utils.rssPubDateFormat shortens dates.
 */
package com.zenrilix.biblequotes;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.biblequotes.adapters.TabPagerAdapter;
import com.zenrilix.biblequotes.fragments.DailyFragment;
import com.zenrilix.biblequotes.model.RSSItem;
import com.zenrilix.biblequotes.util.Utils;
import com.zenrilix.biblequotes.util.XmlParse;
import com.zenrilix.stubs.StubServers;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The daily tab lists the feed server's items and "read" opens an item's link; the feed and date rules. */
public class DailyFeedTest extends AppHarness {

    @Test
    public void dailyTabListsTheFeedAndReadOpensTheLink() throws Exception {
        // The servers start before the app so the tab has a feed to load. Stopping them in the
        // finally block keeps a failed assertion from leaving them running into later tests.
        StubServers servers = StubServers.start(80);
        try {
            ViewPagerActivity main = startApp();
            ((TabLayout) main.findViewById(R.id.appbartabs)).getTabAt(TabPagerAdapter.DAILY_PAGE).select();
            idle();
            RecyclerView list = main.findViewById(R.id.recycler_view_daily);
            // The feed arrives on the app's own threads, so waitFor keeps pumping the main looper
            // until the adapter exists and holds all four items. The short idleFor afterwards lets
            // the list lay out a holder for position 0.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
            idleFor(100);

            View first = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Light for the Next Step", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
            // The row shows the short form of the date, the same "Mar 10, 2020" form
            // rssPubDateFormat gives in the parse test.
            assertEquals("Mar 05, 2020", ((TextView) first.findViewById(R.id.txtDate)).getText().toString());

            first.findViewById(R.id.button_read).performClick();
            // Robolectric records the started intent without launching anything, so the link can
            // be read straight off it.
            Intent read = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, read.getAction());
            assertEquals("https://devotionals.example/daily/2020-03-05-light-for-the-next-step", read.getDataString());
        } finally {
            servers.stop();
        }
    }

    @Test
    public void feedArrivingAfterTheTabIsGoneIsDropped() {
        ViewPagerActivity main = startApp();
        // Adding and then removing the fragment with commitNow leaves a daily fragment that no
        // longer belongs to any screen.
        DailyFragment daily = (DailyFragment) DailyFragment.newInstance(main);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, daily).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(daily).commitNow();

        // A feed delivered to the removed fragment. There is no assertion, so the test fails only
        // if this call or the following idle throws.
        daily.getListRSSItems(new ArrayList<>());
        idle();
    }

    @Test
    public void malformedFeedHandsOnWhatWasReadAndDatesShorten() {
        // The second item is never closed, and neither is the rss element, so parsing breaks after
        // the first complete item.
        String feed = "<rss><channel><title>Channel</title><link>https://feed.example/</link>"
                + "<item><title> First </title><link>https://feed.example/1</link>"
                + "<pubDate>Tue, 10 Mar 2020 12:00:00 +0000</pubDate><description>One &amp; two</description></item>"
                + "<item><title>Broken</title><link>https://feed.example/2</link></channel>";
        List<RSSItem> items = new ArrayList<>();
        // items::addAll is the result callback, and the assertions below show that the one
        // complete item still reaches it despite the broken end.
        new XmlParse().parse(new ByteArrayInputStream(feed.getBytes(StandardCharsets.UTF_8)), items::addAll, app);

        assertEquals(1, items.size());
        RSSItem item = items.get(0);
        // The spaces around the title are trimmed and the &amp; entity in the description is
        // decoded.
        assertEquals("First", item.getTitle());
        assertEquals("https://feed.example/1", item.getLink());
        assertEquals("One & two", item.getDescription());
        assertEquals("Mar 10, 2020", Utils.rssPubDateFormat(item.getDate()));
        // A date not written in the feed's day-month-time form, and a null date, both give null
        // instead of throwing.
        assertNull(Utils.rssPubDateFormat("10/03/2020"));
        assertNull(Utils.rssPubDateFormat(null));
    }
}
