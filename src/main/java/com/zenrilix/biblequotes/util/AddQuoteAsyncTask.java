/*
 * Sends one HTTP GET to a URL in the background and discards the response, then closes the calling
 * AddFragment's dialog on the main thread whether or not the request succeeded.
 */
package com.zenrilix.biblequotes.util;

import android.os.AsyncTask;

import com.zenrilix.biblequotes.fragments.AddFragment;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AddQuoteAsyncTask extends AsyncTask<Object, Boolean, String> {
    private AddFragment callerFragment;

    @Override
    protected String doInBackground(Object... args) {

        // Arguments are positional, a String URL then the AddFragment; other types throw
        // ClassCastException.
        String url = (String) args[0];
        callerFragment = (AddFragment) args[1];
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        try {
            httpClient.execute(httpGet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the client's connection, the response having been discarded.
            httpClient.getConnectionManager().shutdown();
        }
        // A constant result that onPostExecute passes on without inspecting.
        return "test";
    }

    @Override
    protected void onPostExecute(String result) {

        callerFragment.removeDialog();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
