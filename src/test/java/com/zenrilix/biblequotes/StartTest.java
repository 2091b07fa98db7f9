/*
 * Starts the app while the stub servers answer on port 80, then waits for the seed quotes and the
 * backfill's verses to be stored. It then checks the main screen's tabs, pager and drawer, and the
 * verse work queued in WorkManager. The servers are stopped in finally before the view checks,
 * which need no network.
 */
package com.zenrilix.biblequotes;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;
import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.biblequotes.adapters.TabPagerAdapter;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.purchaseutil.Preferences;
import com.zenrilix.stubs.StubServers;

import org.junit.Test;

import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The launcher intent goes through the splash to the main screen with its tabs, drawer and first-start work. */
public class StartTest extends AppHarness {

    @Test
    public void launcherOpensMainScreenAndSchedulesTheVerseWork() throws Exception {
        // The servers must be up before startApp, because the first start's work fetches verses
        // from them.
        StubServers servers = StubServers.start(80);
        ViewPagerActivity main;
        try {
            main = startApp();
            // The 19 seed quotes and the backfill's 14 verses, each stored once.
            waitFor(() -> count() >= 33);
            // Waits past the count of 33 and idles, so a late duplicate insert would still show in
            // the exact checks below.
            Thread.sleep(500);
            idle();
            List<Quote> quotes = all();
            assertEquals(33, quotes.size());
            // Author plus title identify a quote, so 33 distinct keys among 33 rows mean nothing
            // was stored twice.
            assertEquals(33, quotes.stream().map(q -> q.getAuthor() + q.getmTitle()).distinct().count());
        } finally {
            servers.stop();
        }

        TabLayout tabs = main.findViewById(R.id.appbartabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Quote", tabs.getTabAt(0).getText().toString());
        // Positions come from the adapter's constants, so the check follows any change to the page
        // order.
        assertEquals("Donate", tabs.getTabAt(TabPagerAdapter.DONATE_PAGE).getText().toString());
        assertEquals("Daily", tabs.getTabAt(TabPagerAdapter.DAILY_PAGE).getText().toString());
        assertNotNull(((ViewPager) main.findViewById(R.id.viewpager)).getAdapter());
        assertNotNull(main.findViewById(R.id.navigationView));
        assertTrue(main.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertEquals("Bible Quotes", main.getString(2131755038));

        // The periodic request's id is kept in preferences under the fetchDailyDataId key. Looking
        // it up confirms the saved id names work that WorkManager knows.
        String periodicId = Preferences.getString(app, app.getString(R.string.fetchDailyDataId));
        WorkInfo periodic = WorkManager.getInstance(app).getWorkInfoById(UUID.fromString(periodicId)).get();
        assertNotNull(periodic);
        List<WorkInfo> all = WorkManager.getInstance(app).getWorkInfosByTag(
                "com.zenrilix.biblequotes.workmanagertask.WorkManagerRequestVerse").get();
        // 15 is two chains of 7 one-time requests plus 1 periodic request. WorkManager tags each
        // request with its worker's class name.
        assertEquals("two chains of seven days and the periodic fetch", 15, all.size());
    }
}
