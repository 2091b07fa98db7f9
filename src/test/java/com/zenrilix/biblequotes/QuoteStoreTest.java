/*
 * Exercises the Room-backed quote store in two ways. Through the view model, it seeds the built-in
 * quotes and reads them back by language, favourite and id. Separately, it writes a version-1
 * SQLite database by hand and lets AppDatabase open and migrate it. Reads poll with waitFor
 * because stores and LiveData updates arrive asynchronously, and value turns a LiveData into a
 * plain value for the assertions.
 */
package com.zenrilix.biblequotes;

import androidx.lifecycle.LiveData;

import com.zenrilix.biblequotes.persistence.db.AppDatabase;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.persistence.sqlite.HardCodeQuote;
import com.zenrilix.biblequotes.persistence.utils.SqliteDatabaseTestHelper;
import com.zenrilix.biblequotes.persistence.utils.SqliteTestDbOpenHelper;
import com.zenrilix.biblequotes.persistence.viewmodel.QuoteViewModel;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The quote store that reading, favourites and the daily notification rest on, and its upgrade from version 1. */
public class QuoteStoreTest extends AppHarness {

    @Test
    public void viewModelSplitsLanguagesKeepsFavouritesAndFindsById() {
        QuoteViewModel model = new QuoteViewModel(app);
        model.storeQuote(HardCodeQuote.getListDefaultQuotes());
        // Each poll observes the count afresh until it reads 19, the seed list's size: 10 English
        // quotes and 9 Spanish.
        waitFor(() -> Integer.valueOf(19).equals(value(model.getCount())));

        List<Quote> english = value(model.getRandomQuotesEnglish());
        List<Quote> spanish = value(model.getRandomQuotesSpanish());
        assertEquals(10, english.size());
        assertEquals(9, spanish.size());
        // English quotes are the ones with no Spanish text.
        english.forEach(q -> assertNull(q.getSpanish()));
        spanish.forEach(q -> assertNotNull(q.getSpanish()));

        Quote chosen = spanish.get(0);
        chosen.setFavorite(Quote.FAVORITE);
        // updateQuote rewrites the existing row, so the total stays at 19 below.
        model.updateQuote(chosen);
        waitFor(() -> value(model.favoriteList()).size() == 1);
        assertEquals(chosen.getmTitle(), value(model.favoriteList()).get(0).getmTitle());
        Quote byId = read(() -> model.getQuoteById(chosen.getId()));
        assertEquals(chosen.getmTitle(), byId.getmTitle());
        assertEquals(Quote.FAVORITE, (int) byId.getFavorite());
        assertEquals(19, value(model.allQuotes()).size());
    }

    @Test
    public void versionOneDatabaseMigratesWithItsRows() {
        // The test helper creates the version-1 table in the file named Random and inserts rows
        // before Room touches the file.
        SqliteTestDbOpenHelper helper = new SqliteTestDbOpenHelper(app, "Random");
        SqliteDatabaseTestHelper.createTable(helper);
        SqliteDatabaseTestHelper.insertQuote(1, "In the beginning", helper);
        SqliteDatabaseTestHelper.insertQuote(2, "Jesus wept", helper);
        // Closed before AppDatabase opens the same file, which is when the migration runs.
        helper.close();

        Quote quote = read(() -> AppDatabase.getInstance(app).quoteDao().getQuoteById(2));
        assertEquals("Jesus wept", quote.getmTitle());
        // The author and favourite flag come from the helper's inserted row and must survive the
        // migration.
        assertEquals("I am Author", quote.getAuthor());
        assertEquals("favourite kept", 1, (int) quote.getFavorite());
        assertNull(quote.getSpanish());
        assertEquals(2, count());
        assertNull("no Spanish rows", read(() -> AppDatabase.getInstance(app).quoteDao().getRandomQuoteSpanish()));
    }

    /** The LiveData's current value, observed until Room delivers one. */
    private static <T> T value(LiveData<T> data) {
        AtomicReference<T> seen = new AtomicReference<>();
        // observeForever needs no lifecycle owner; the observer stays attached, so seen holds the
        // latest value delivered.
        data.observeForever(seen::set);
        waitFor(() -> seen.get() != null);
        return seen.get();
    }
}
