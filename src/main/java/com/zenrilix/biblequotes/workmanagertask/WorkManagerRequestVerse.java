package com.zenrilix.biblequotes.workmanagertask;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.model.DailyVerse;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.persistence.repository.QuoteRepository;
import com.zenrilix.biblequotes.util.Utils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.concurrent.ExecutionException;

/**
 * Worker that fetches one day's verse from the endpoint and stores it as a quote.
 */
public class WorkManagerRequestVerse extends WorkManagerBase {

    private String language;
    private RequestQueue mQueue;

    public WorkManagerRequestVerse(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // getParameters also sets language, so it must run before constructURL reads that field.
        int day = getParameters();
        // The fetch waits for the reply and hands the verse on to be stored; a failed fetch is
        // retried later. The output hands the next day and the version to the next step of a chain.
        if (!fetchData(Utils.addDayToDate(day)))
            return ListenableWorker.Result.retry();
        return ListenableWorker.Result.success(setParameters(day + 1));
    }

    private boolean fetchData(String day) {
        // The future is both the listener and the error listener, and this worker's thread waits on it.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        JsonObjectRequest request = new JsonObjectRequest(
               Request.Method.GET,constructURL(day), null ,future, future);

        // The queue is created lazily for this worker instance and stopped once the reply is in.
        if(mQueue == null)
            mQueue = Volley.newRequestQueue(getApplicationContext());
        mQueue.add(request);
        try {
            parsingJsonData(future.get());
            return true;
        } catch (InterruptedException | ExecutionException e) {
            error(e);
            return false;
        } finally {
            mQueue.stop();
        }
    }

    private void error(Exception e) {
        e.printStackTrace();
    }

    private String constructURL(String day) {
        // The URL is the endpoint, version, day string and format suffix joined with no
        // separators.
        return getRes().getString(R.string.mydailybible_endpoint) + language + day + getRes().getString(R.string.bible_data_format);

    }

    private void parsingJsonData(JSONObject jsonObject) {
        Gson gson = new Gson();
        DailyVerse dailyVerse = gson.fromJson(jsonObject.toString(), DailyVerse.class);

        persistDataVerse(dailyVerse);
    }

    private void persistDataVerse(DailyVerse dailyVerse) {
        Quote quote = new Quote();
        quote.setFavorite(Quote.NO_FAVORITE);
        quote.setAuthor(dailyVerse.getmTitle());
        quote.setmTitle(dailyVerse.getmShareText());
        QuoteRepository quoteRepository = new QuoteRepository(getAC());

        // The share text is also stored in the Spanish field only when the version is Spanish.
        if(getRes().getString(R.string.bible_version_spanish).equalsIgnoreCase(language)){
            quote.setSpanish(dailyVerse.getmShareText());
        }

        quoteRepository.storeQuote(quote);
    }

    private int getParameters(){
        // A missing offset defaults to 1; the chained follower requests get theirs from the
        // previous step's output.
        int dayValue = 1;
        // The version passed in the input data, English when absent.
        String version = getInputData().getString(getRes().getString(R.string.bible_version));
        language = version != null ? version : getRes().getString(R.string.bible_version_english);

        return getInputData().getInt(getRes().getString(R.string.date_parameter_addDay), dayValue);

    }

    private Data setParameters(int day){
        return new Data.Builder()
                .putInt(getRes().getString(R.string.date_parameter_addDay), day)
                .putString(getRes().getString(R.string.bible_version), language)
                .build();
    }
}
