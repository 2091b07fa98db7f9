/*
 * Checks the verse worker against the stub verse server in three cases. The first start's backfill
 * stores seven past days per Bible version plus today's English verse. Failed fetches store
 * nothing and stay enqueued for a retry. Utils.addDayToDate wraps the day of year across year
 * ends. Expected references are computed from today's calendar through the KJV and RVR tables, so
 * the tests hold on any date. Fetched verses are told apart from the seed quotes by author plus
 * title, and by language through the Spanish column.
 */
package com.zenrilix.biblequotes;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.persistence.sqlite.HardCodeQuote;
import com.zenrilix.biblequotes.purchaseutil.Preferences;
import com.zenrilix.biblequotes.util.Utils;
import com.zenrilix.biblequotes.workmanagertask.WorkManagerRequestVerse;
import com.zenrilix.stubs.StubServers;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/** The first start's seven-day backfill per language and the periodic fetch store the verse server's verses. */
public class VerseWorkTest extends AppHarness {
    /** The references the verse server's data file gives for day d of the year, at index (d - 1) % 7. */
    private static final String[] KJV = {"John 3:16", "Psalms 23:1", "Philippians 4:13", "Proverbs 3:5-6",
            "Romans 8:28", "Isaiah 41:10", "Matthew 11:28"};
    /**
     * The same seven passages in the same order as KJV, so a given day maps to the same passage in
     * both languages.
     */
    private static final String[] RVR = {"Juan 3:16", "Salmos 23:1", "Filipenses 4:13", "Proverbios 3:5-6",
            "Romanos 8:28", "Isaías 41:10", "Mateo 11:28"};

    @Test
    public void firstStartStoresAWeekPerLanguageAndToday() throws Exception {
        StubServers servers = StubServers.start(80);
        try {
            startApp();
            // JobScheduler's part: it runs the periodic work, which WorkManager leaves to it.
            ((WorkManagerImpl) WorkManager.getInstance(app)).startWork(
                    Preferences.getString(app, app.getString(R.string.fetchDailyDataId)));
            // Removing the hard-coded seeds by author plus title leaves only the fetched verses.
            Set<String> seeds = HardCodeQuote.getListDefaultQuotes().stream()
                    .map(q -> q.getAuthor() + q.getmTitle()).collect(Collectors.toSet());
            List<Quote> verses = new ArrayList<>();
            // The list is rebuilt on each poll because rows keep arriving. 15 is 8 English days
            // (seven back plus today) and 7 Spanish days.
            waitFor(() -> {
                verses.clear();
                all().stream().filter(q -> !seeds.contains(q.getAuthor() + q.getmTitle())).forEach(verses::add);
                return verses.size() >= 15;
            });

            List<String> english = new ArrayList<>();
            List<String> spanish = new ArrayList<>();
            for (Quote verse : verses) {
                // A null Spanish column marks an English verse. A Spanish verse must carry the
                // same value in its title and its Spanish column.
                if (verse.getSpanish() == null) {
                    english.add(verse.getAuthor());
                } else {
                    assertEquals(verse.getmTitle(), verse.getSpanish());
                    spanish.add(verse.getAuthor());
                }
            }
            // The reference is stored as the author, so comparing sorted authors checks which days
            // were stored, in any insert order.
            assertEquals(expected(KJV, 0), sorted(english));
            // Spanish ends at yesterday (-1) while English includes today (0); the test expects
            // today's verse only in English, from the periodic run started above.
            assertEquals(expected(RVR, -1), sorted(spanish));
        } finally {
            servers.stop();
        }
    }

    /** The references of the days from seven days back to lastDay. */
    private static List<String> expected(String[] references, int lastDay) {
        List<String> list = new ArrayList<>();
        // Counts from -7 to lastDay inclusive, so 0 gives 8 days and -1 gives 7. Calendar.add
        // crosses into last year correctly near January 1. Day of year 10, for example, gives
        // index 2, Philippians 4:13.
        for (int add = -7; add <= lastDay; add++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, add);
            list.add(references[(day.get(Calendar.DAY_OF_YEAR) - 1) % 7]);
        }
        return sorted(list);
    }

    private static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }

    @Test
    public void failedFetchesStoreNothingAndAreRetried() throws Exception {
        fetch("KJV/", 1); // no server: the connection is refused
        StubServers servers = StubServers.start(80);
        try {
            fetch("NIV/", 3); // a version the server lacks: it answers 404
        } finally {
            servers.stop();
        }
        // This test never starts the app, so there are no seed quotes, and any row could only come
        // from a failed fetch.
        assertEquals(0, count());
    }

    /** Runs one verse request as the backfill's head does, and waits until its failed run is set to be retried. */
    private void fetch(String version, int addDay) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(WorkManagerRequestVerse.class)
                .setInputData(new Data.Builder().putString("bible_version", version)
                        .putInt("date_parameter_addDay", addDay).build()).build();
        WorkManager.getInstance(app).enqueue(request);
        waitFor(() -> {
            // The WorkInfo lookup queries WorkManager's Room database, so it runs through read,
            // off the main thread.
            WorkInfo info = read(() -> WorkManager.getInstance(app).getWorkInfoById(request.getId()).get());
            // ENQUEUED with at least one attempt means the worker ran, asked for a retry and was
            // put back. A success or a final failure would end in another state, and the wait
            // would time out.
            return info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0;
        });
    }

    @Test
    public void addDayToDateCountsDaysOfTheYear() {
        // addDayToDate gives the day of the year, offset by the given days, as a string. Going
        // back day days lands on last year's final day, which equals that year's length. Going
        // forward past the year's end gives 1. For example, on day 40 of a 365-day year, -40 gives
        // last year's length and 326 gives 1.
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_YEAR);
        int daysInYear = today.getActualMaximum(Calendar.DAY_OF_YEAR);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(String.valueOf(day), Utils.addDayToDate(0));
        assertEquals(String.valueOf(lastYear.getActualMaximum(Calendar.DAY_OF_YEAR)), Utils.addDayToDate(-day));
        assertEquals("1", Utils.addDayToDate(daysInYear - day + 1));
    }
}
