package com.zenrilix.biblequotes.persistence.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zenrilix.biblequotes.persistence.model.Quote;

import java.util.List;

/**
 * Data Access Object for the quotes table.
 */
@Dao
public interface QuoteDao {

    /**
     * Insert a quote in the database. If the quote already exists, replace it.
     *
     * @param quote the quote to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQuote(Quote quote);

    /**
     * Insert a list of quotes in the database.
     *
     * @param quotes the quotes to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQuotes(List<Quote> quotes);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateQuote(Quote quote);

    /**
     * Picks one random row. On an empty table the LiveData emits null.
     */
    @Query("SELECT * FROM tblRandomQuotes ORDER BY RANDOM() LIMIT 1")
    LiveData<Quote> getQuote();

    /**
     * A Favorite value of 0 or less means not a favorite.
     */
    @Query("SELECT * FROM tblRandomQuotes" + " WHERE Favorite > 0")
    LiveData<List<Quote>> getFavoriteList();

    @Query("SELECT * FROM tblRandomQuotes")
    LiveData<List<Quote>> getAllQuotes();

    /**
     * A non-null Spanish column marks a Spanish quote, and a null one marks English.
     */
    @Query("SELECT * FROM tblRandomQuotes" + " WHERE Spanish is not null")
    LiveData<List<Quote>> getAllSpanishQuotes();

    @Query("SELECT * FROM tblRandomQuotes" + " WHERE Spanish is null")
    LiveData<List<Quote>> getAllEnglishQuotes();

    @Query("SELECT COUNT(*) FROM tblRandomQuotes")
    LiveData<Integer> getCount();

    /**
     * Returns null when no row matches. This is not LiveData, so it must not run on the main
     * thread, because the builder does not allow main-thread queries.
     */
    @Query("SELECT * FROM tblRandomQuotes Where _id = :id")
    Quote getQuoteById(int id);

    @Query("SELECT * from tblRandomQuotes" + " WHERE Spanish is not null ORDER BY RANDOM() LIMIT 1")
    Quote getRandomQuoteSpanish();

    @Query("SELECT * from tblRandomQuotes" + " WHERE Spanish is null ORDER BY RANDOM() LIMIT 1")
    Quote getRandomQuoteEnglish();

    /**
     * Returns at most 50 rows, in a new random order on each query.
     */
    @Query("SELECT * from tblRandomQuotes" + " WHERE Spanish is null ORDER BY RANDOM() LIMIT 50")
    LiveData<List<Quote>> getRandomQuotesEnglish();

    @Query("SELECT * from tblRandomQuotes" + " WHERE Spanish is not null ORDER BY RANDOM() LIMIT 50")
    LiveData<List<Quote>> getRandomQuotesSpanish();

    @Query("DELETE FROM tblRandomQuotes")
    void deleteAllQuotes();

}
