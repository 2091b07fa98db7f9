package com.zenrilix.biblequotes.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the url given to execute and hands the response body to the listener. The listener runs
 * on the background thread, so it can parse the stream there; the stream is closed once it
 * returns.
 */
public class DownloadXmlTask extends AsyncTask<String, Void, Void> {
    private static final String TAG = "DownloadXmlTask";
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 15000;

    public interface OnDownloadXmlTaskListener {
        void getXmlStream(InputStream inputStream);
    }

    private final OnDownloadXmlTaskListener mListener;

    /**
     * The context is not needed for the download itself.
     */
    public DownloadXmlTask(OnDownloadXmlTaskListener listener, Context context) {
        mListener = listener;
    }

    /**
     * On a network error the listener gets nothing; the error is only logged.
     */
    @Override
    protected Void doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            InputStream inputStream = connection.getInputStream();
            try {
                mListener.getXmlStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not download " + urls[0], e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
