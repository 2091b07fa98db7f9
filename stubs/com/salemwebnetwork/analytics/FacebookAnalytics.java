/*
 * Stand-in for the analytics wrapper of com.salemwebnetwork.analytics, which sends
 * screen views and ad events to Facebook Analytics. This plain stand-in sends nothing anywhere:
 * every event is only written to the log.
 */
package com.salemwebnetwork.analytics;

import android.content.Context;
import android.util.Log;

public class FacebookAnalytics {
    private static final String TAG = "FacebookAnalytics";

    private static FacebookAnalytics sInstance;

    private FacebookAnalytics() {
    }

    /**
     * One shared instance for the whole app; the context is not kept.
     */
    public static synchronized FacebookAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FacebookAnalytics();
        }
        return sInstance;
    }

    public void logView(String screenName) {
        Log.d(TAG, "view " + screenName);
    }

    public void logAd(int adId, String adUnit, String status) throws SalemAnalyticsParamException {
        Log.d(TAG, "ad " + adId + " " + adUnit + " " + status);
    }

    public void logAdError(int adId, String adUnit, String status, String reason) throws SalemAnalyticsParamException {
        Log.d(TAG, "ad error " + adId + " " + adUnit + " " + status + " " + reason);
    }
}
