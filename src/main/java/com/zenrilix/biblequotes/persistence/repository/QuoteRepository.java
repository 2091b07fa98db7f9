/*
 * Passes all quote reads and writes through to the DAO of the AppDatabase instance taken in the
 * constructor. LiveData reads are filled and refreshed by Room off the caller's thread, while
 * plain Quote reads run the query on the calling thread. Each write starts its own thread and
 * returns at once, so a caller cannot tell when a write finished, and two writes started close
 * together may run in either order.
 */
package com.zenrilix.biblequotes.persistence.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.zenrilix.biblequotes.persistence.db.AppDatabase;
import com.zenrilix.biblequotes.persistence.model.Quote;

import java.util.List;

public class QuoteRepository {

    /**
     * Taken once from AppDatabase.getInstance; every method goes through its quoteDao().
     */
    private AppDatabase appDatabase;

    public QuoteRepository(Context context) {
        appDatabase = AppDatabase.getInstance(context);
    }

    public LiveData<Integer> getCount() {
        return appDatabase.quoteDao().getCount();
    }

    public LiveData<Quote> getQuote() {
        return appDatabase.quoteDao().getQuote();
    }

    public LiveData<List<Quote>> getFavoriteList() {
        return appDatabase.quoteDao().getFavoriteList();
    }

    public LiveData<List<Quote>> getAllQuotes() {
        return appDatabase.quoteDao().getAllQuotes();
    }

    public LiveData<List<Quote>> getRandomListEnglish() {
        return appDatabase.quoteDao().getRandomQuotesEnglish();
    }

    public LiveData<List<Quote>> getRandomListSpanish() {
        return appDatabase.quoteDao().getRandomQuotesSpanish();
    }

    /**
     * Blocks the calling thread until the DAO returns the row.
     */
    public Quote getRandomQuoteEnglish() {
        return appDatabase.quoteDao().getRandomQuoteEnglish();
    }

    public Quote getQuoteById(int quoteId) {
        return appDatabase.quoteDao().getQuoteById(quoteId);
    }

    public Quote getRandomQuoteSpanish() {
        return appDatabase.quoteDao().getRandomQuoteSpanish();
    }

    public LiveData<List<Quote>> getAllSpanishQuotes() {
        return appDatabase.quoteDao().getAllSpanishQuotes();
    }

    public LiveData<List<Quote>> getAllEnglishQuotes() {
        return appDatabase.quoteDao().getAllEnglishQuotes();
    }

    //Insert
    public void storeQuote(Quote quote) {
        // The new thread holds a reference to the same quote object, so changing the object before
        // the thread runs changes what is stored.
        new Thread(() -> storeQuoteByThread(quote))
                .start();
    }

    private void storeQuoteByThread(Quote quote) {
        appDatabase.quoteDao().insertQuote(quote);
    }

    //update
    public void updateQuote(Quote quote) {
        new Thread(() -> updateQuoteByThread(quote))
                .start();
    }

    private void updateQuoteByThread(Quote quote) {
        appDatabase.quoteDao().updateQuote(quote);
    }


    //Insert
    public void storeQuotes(List<Quote> quotes) {
        // The whole list goes to the DAO in one call on its own thread.
        new Thread(() -> storeQuotesListByThread(quotes))
                .start();
    }

    private void storeQuotesListByThread(List<Quote> quotes) {
        appDatabase.quoteDao().insertQuotes(quotes);
    }


}
