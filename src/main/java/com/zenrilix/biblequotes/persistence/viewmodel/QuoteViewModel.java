package com.zenrilix.biblequotes.persistence.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.persistence.repository.QuoteRepository;

import java.util.List;

/**
 * View Model for Quote
 * A View Model is always associated with a lifecycle owner like an activity or fragment
 * Should not be associated with a View or Activity.context
 * View Model would be an ideal place to implement business logic.
 * View Model will have access for repository which will then have access to the databases.
 */

public class QuoteViewModel extends AndroidViewModel {

    private QuoteRepository quoteRepository;
    /**
     * Set from outside; the navigation methods return null while it is null or empty.
     */
    public List<Quote> quoteList;
    /**
     * Position in quoteList. It stays in 0..size-1 only while the list is not replaced by a
     * shorter one.
     */
    private int index = 0;

    public QuoteViewModel(Application application) {
        super(application);
        quoteRepository = new QuoteRepository(application);
    }

    public LiveData<Integer> getCount() {
        return quoteRepository.getCount();
    }

    public LiveData<Quote> getQuote() {
        return quoteRepository.getQuote();
    }

    //gets all favorites
    public LiveData<List<Quote>> favoriteList() {
        return quoteRepository.getFavoriteList();
    }

    //gets all quotes
    public LiveData<List<Quote>> allQuotes() {
        return quoteRepository.getAllQuotes();
    }

    //updates favorite quote to show if true or false
    public void updateQuote(final Quote quote) {
        quoteRepository.updateQuote(quote);
    }

    //stores quotes
    public void storeQuote(final List<Quote> quote) {
        quoteRepository.storeQuotes(quote);
    }

    //gets random quotes in english
    public LiveData<List<Quote>> getRandomQuotesEnglish(){
        return quoteRepository.getRandomListEnglish();
    }

    public LiveData<List<Quote>> getRandomQuotesSpanish(){
        return quoteRepository.getRandomListSpanish();
    }

    public LiveData<List<Quote>> getAllEnglishQuotes(){
        return quoteRepository.getAllEnglishQuotes();
    }

    public LiveData<List<Quote>> getAllSpanishQuotes(){
        return quoteRepository.getAllSpanishQuotes();
    }

    //gets a quote by its id
    public Quote getQuoteById(int quoteId) {
        return quoteRepository.getQuoteById(quoteId);
    }

    //gets a random quote in Spanish
    public Quote getRandomQuoteSpanish() {
        return quoteRepository.getRandomQuoteSpanish();
    }

    //moves to the next quote in the list by adding 1 to the index
    public Quote getNextQuote(){
        // On the last item index goes to -1, so the pre-increment below wraps to 0. For a list of
        // 3: index 2 becomes -1, and get(0) is returned.
        if (quoteList != null && index == quoteList.size() - 1) {
            index = -1;
        }

        if (quoteList != null && quoteList.size() > 0) {
            return quoteList.get(++index);
        }
        return null;

    }

    //takes us back a quote
    public Quote getPreviousQuote(){
        // At the first item index goes to size, so the pre-decrement wraps to the last item. For
        // size 3: index 0 becomes 3, and get(2) is returned.
        if(quoteList != null && index == 0)
            index = quoteList.size();

        if(quoteList != null && quoteList.size() > 0){
            return quoteList.get(--index);
        }
        return null;
    }

    //gets the quote at the current index
    public Quote getCurrentQuote() {
        if (quoteList != null && quoteList.size() > 0) {
            return quoteList.get(index);
        }
        return null;
    }


    /**
     * Throws NullPointerException if quoteList has not been set.
     */
    public boolean isEmpty() {
        return quoteList.size() == 0;
    }
}
