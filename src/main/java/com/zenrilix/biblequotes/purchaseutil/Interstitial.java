/*
 * Loads and shows an interstitial ad through the Google Mobile Ads publisher API, and keeps
 * throttling state in Preferences. displayInterstitial builds a fresh ad on each call and hands
 * its callbacks to an inner listener. That listener shows the ad as soon as it loads, logs
 * outcomes to analytics, retries once on a network error and forwards the other events to an
 * optional InterstitialListener. The static isAvailableToDisplay, the instance
 * isInterstitialEnable and activityCount keep timestamps and a counter in Preferences, so callers
 * can gate a display on elapsed time or activity count before calling displayInterstitial.
 */
package com.zenrilix.biblequotes.purchaseutil;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.salemwebnetwork.analytics.FacebookAnalytics;
import com.salemwebnetwork.analytics.SalemAnalyticsParamException;

public class Interstitial {

    public static final int INTERSTITIAL_MAIN_AD = 0;
    /**
     * Hour intervals meant for the hourDistance parameters below.
     */
    public static final int INTERSTITIAL_DISPLAY_EVERY_TWENTY_FOUR_HOURS = 24;
    public static final int INTERSTITIAL_DISPLAY_EVERY_TWELVE_HOURS = 12;
    private static final String UNIT_ID = "YOUR_AD_UNIT_ID";
    /**
     * Preference key prefixes; this one and the installation key below get "_" plus a display
     * order appended, so each order keeps its own timestamp.
     */
    private static final String INTERSTITIAL_DISPLAY_TIME = "BIBLEQUOTE_Interstitial_display_time";
    private static final String INTERSTITIAL_INSTALLATION_TIME = "InterstitialInterstitial_installation_time";
    private static final String INTERSTITIAL_ACTIVITY_COUNT = "Interstitial_activity_count";
    private InterstitialListener mListener;
    private Context mContext;
    private PublisherInterstitialAd mInterstitial;
    private String mUnitId;
    /**
     * Shared by retryAdLoading, which counts attempts, and onAdLoaded, which resets the count.
     */
    private int retries = 0;
    private static final int MAX_RETRIES = 1;
    /**
     * Stays 0 unless the three-argument constructor sets it; it selects the installation-time key
     * and tags log messages.
     */
    private int mDisplayOrder;
    private boolean mEnableActivityLoading = false;
    private FacebookAnalytics mFBAnalytics;

    public Interstitial(Context context, String uid) {
        mContext = context;
        mFBAnalytics = FacebookAnalytics.getInstance(context);
        // An empty uid falls back to UNIT_ID; a null uid throws NullPointerException here.
        if (uid.isEmpty()) {
            mUnitId = UNIT_ID;
        } else {
            mUnitId = uid;
        }
    }

    public Interstitial(Context context, String uid, int displayOrder) {
        mContext = context;
        mFBAnalytics = FacebookAnalytics.getInstance(context);
        // The context must implement InterstitialListener, or this cast throws ClassCastException.
        mListener = (InterstitialListener) context;
        if (uid.isEmpty()) {
            mUnitId = UNIT_ID;
        } else {
            mUnitId = uid;
        }
        mDisplayOrder = displayOrder;
    }

    public void setListener(InterstitialListener listener) {
        // A null argument is ignored, so any listener already set stays in place.
        if (listener != null) {
            mListener = listener;
        }
    }

    public void displayInterstitial() {
        // A new ad object is made on every call, including retries, and replaces mInterstitial, so
        // onAdLoaded always shows the most recent one.
        mInterstitial = new PublisherInterstitialAd(mContext);
        mInterstitial.setAdUnitId(mUnitId);
        mInterstitial.setAdListener(new InterstitialAdListener());
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);
    }

    public static boolean isAvailableToDisplay(Context context) {
        // Uses the 24-hour interval and display order 0.
        return isAvailableToDisplay(context, INTERSTITIAL_DISPLAY_EVERY_TWENTY_FOUR_HOURS, INTERSTITIAL_MAIN_AD);
    }

    //================================================================
    // Returns whether the interstitial ad may be displayed because
    // the right amount of time has passed, and records the display
    // time when it may.
    //================================================================
    public static boolean isAvailableToDisplay(Context context, int hourDistance, int uniqueOrder) {
        Time today = new Time();
        today.setToNow();
        // Timestamps are stored in whole seconds since the epoch.
        long currentTime = today.toMillis(false) / 1000;
        String sharedPrefsKeyUnique = INTERSTITIAL_DISPLAY_TIME + "_" + String.valueOf(uniqueOrder);
        // getLong returns 0 for a missing key, which the check below reads as "never displayed".
        long display_time = Preferences.getLong(context, sharedPrefsKeyUnique);
        boolean available = true;

        //no display time stored yet: the ad has never been displayed
        if (display_time == 0) {

        } else {

            // A stored time equal to or later than now, for example after the clock was set back,
            // blocks the display.
            if (display_time >= currentTime) {
                available = false;
            } else {
                long elapsedSeconds = currentTime - display_time;
                long elapsedMinutes = elapsedSeconds / 60L;
                // This counts whole hourDistance periods rather than hours: with hourDistance 24,
                // 30 hours elapsed is 108000 s, then 1800 min, then 30 / 24 = 1, so the ad is
                // allowed; 20 hours gives 0, so it is blocked. hourDistance must be positive,
                // since 0 throws ArithmeticException.
                long elapsedHours = elapsedMinutes / 60L / hourDistance;

                if (elapsedHours < 1) {
                    available = false;
                }
            }
        }

        if (available) {
            // A successful check records the current time itself, so an immediate second call
            // returns false even if the ad never loads.
            Preferences.saveLong(context, sharedPrefsKeyUnique, currentTime);
        }

        return available;
    }

    //================================================================
    // Returns whether the interstitial ad is enabled because the
    // right amount of time has passed since the first check, whose
    // time is stored as the installation time.
    //================================================================
    public boolean isInterstitialEnable(int hourDistance) {
        boolean enableInterstitial = false;
        Time today = new Time();
        today.setToNow();
        long currentTime = today.toMillis(false) / 1000;
        // Keyed by this instance's display order, not by a parameter as in isAvailableToDisplay.
        String sharedPrefsKeyUnique = INTERSTITIAL_INSTALLATION_TIME + "_" + String.valueOf(mDisplayOrder);
        long installation_time = Preferences.getLong(mContext, sharedPrefsKeyUnique);

        //saves the installation time only the first time
        if (installation_time == 0) {
            // The first call only records the time and returns false.
            Preferences.saveLong(mContext, sharedPrefsKeyUnique, currentTime);
        } else {
            if (installation_time < currentTime) {
                long elapsedSeconds = currentTime - installation_time;
                long elapsedMinutes = elapsedSeconds / 60L;
                // Here whole hours are compared with hourDistance directly: with hourDistance 12,
                // 46800 s elapsed gives 780 min, then 13 h, so the result is true. Because the
                // stored time is never rewritten, it stays true from then on.
                long elapsedHours = elapsedMinutes / 60L;

                if (elapsedHours >= hourDistance) {
                    enableInterstitial = true;
                }
            }
        }

        return enableInterstitial;
    }

    /**
     * Makes at most MAX_RETRIES extra attempts, then resets the counter and reports error code 2
     * to the listener. A loaded ad resets the counter too.
     */
    private void retryAdLoading() {
        // With MAX_RETRIES 1, the first network error raises retries from 0 to 1 and reloads; a
        // second network error finds 1, which is not less than 1, so it resets the counter and
        // reports failure.
        if (retries < MAX_RETRIES) {
            Log.e("HMOBILE_BIBLE_KJV_ADS_" + String.valueOf(mDisplayOrder), "Retrying...");
            retries++;
            displayInterstitial();
        } else {
            retries = 0;
            if (mListener != null) {
                mListener.onAdFailedToLoad(2);
            }
        }
    }

    public static int activityCount(Context context) {
        // getInteger defaults to -1, so the first call saves and returns 0; after
        // resetActivityCount the next call returns 1.
        int count = Preferences.getInteger(context, INTERSTITIAL_ACTIVITY_COUNT);
        count++;
        Preferences.saveInteger(context, INTERSTITIAL_ACTIVITY_COUNT, count);
        Log.d("HMOBILE_BIBLE_KJV_ADS_", "Activity #" + String.valueOf(count));
        return count;
    }

    public static void resetActivityCount(Context context) {
        Preferences.saveInteger(context, INTERSTITIAL_ACTIVITY_COUNT, 0);
    }

    /**
     * Receives ad events forwarded by InterstitialAdListener; with the three-argument constructor
     * the context itself is this listener.
     */
    public interface InterstitialListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdOpened();

        void onAdClosed();

        void onAdLeftApplication();
    }

    private class InterstitialAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            // Resetting here gives a later load its own retry after a network error.
            retries = 0;
            // The ad is shown as soon as it loads, so displayInterstitial both loads and shows.
            mInterstitial.show();
            // Analytics errors are caught and printed so the listener callback below still runs.
            try {
                mFBAnalytics.logAd(2003, "", "Requested");
            } catch (SalemAnalyticsParamException pe) {
                pe.printStackTrace();
            }
            if (mListener != null) {
                mListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            try {
                mFBAnalytics.logAdError(2003, "", "Failed", getErrorReason(i));
            } catch (SalemAnalyticsParamException pe) {
                pe.printStackTrace();
            }
            // Only network errors are retried; any other code goes straight to the listener
            // unchanged.
            if (i == PublisherAdRequest.ERROR_CODE_NETWORK_ERROR) {
                retryAdLoading();
            } else {
                if (mListener != null) {
                    mListener.onAdFailedToLoad(i);
                }
            }
        }

        @Override
        public void onAdOpened() {
            if (mListener != null) {
                mListener.onAdOpened();
            }
        }

        @Override
        public void onAdClosed() {
            if (mListener != null) {
                mListener.onAdClosed();
            }
        }

        @Override
        public void onAdLeftApplication() {
            if (mListener != null) {
                mListener.onAdLeftApplication();
            }
        }

        /**
         * Turns an ad error code into text for the analytics error log; codes not listed map to
         * "Unknown error".
         */
        private String getErrorReason(int errorCode) {
            String errorReason = "";
            switch (errorCode) {
                case PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorReason = "Internal error";
                    break;
                case PublisherAdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorReason = "Invalid request";
                    break;
                case PublisherAdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorReason = "Network Error";
                    break;
                case PublisherAdRequest.ERROR_CODE_NO_FILL:
                    errorReason = "No fill";
                    break;
                default:
                    errorReason = "Unknown error";
                    break;
            }
            return errorReason;
        }
    }
}
