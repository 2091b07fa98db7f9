/*
 * Shows the splash layout, starts the periodic data fetch, reads quote and url extras from the
 * launching intent, then chooses between an interstitial ad and a direct launch. When the ad is
 * shown, its close or load-failure callback launches ViewPagerActivity. Otherwise a delayed post
 * on the handler does the launch. Either path passes the quote and url on and finishes the splash,
 * and onDestroy drops any launch still pending.
 */
package com.zenrilix.biblequotes.activities;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.purchaseutil.Interstitial;
import com.zenrilix.biblequotes.purchaseutil.Preferences;
import com.zenrilix.biblequotes.receivers.DailyAlarmBroadcastReceiver;
import com.zenrilix.biblequotes.util.Utils;
import com.zenrilix.biblequotes.workmanagertask.PeriodicTask;
import com.salemwebnetwork.analytics.FacebookAnalytics;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity
                            implements
                                Interstitial.InterstitialListener
 {

    private PeriodicTask periodicTask;
    private Handler handler = new Handler();
    /**
     * -1 is the value passed on when no quote was requested.
     */
    private int randomQuote = -1;
    private String url;

     private FacebookAnalytics mFBAnalytics;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize Fabric with Crashlytics.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_splash);

         // initialize Facebook Analytics
         mFBAnalytics = FacebookAnalytics.getInstance(this);
         mFBAnalytics.logView("SplashActivity");

        fetchData();
        config();
        showInterstitial();
    }

    @SuppressWarnings("unchecked")
    private void fetchData(){
        periodicTask = new PeriodicTask(this);
        periodicTask.fetchDataInit();

        // Runs right after fetchDataInit on the same PeriodicTask.
        periodicTask.checkingFetchDataByDay(this);
    }

    /**
     * Configure notification
     * Receives extra data sent in the notification
     */
    private void config(){
        if(getIntent() != null && getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the key is absent, which launchActivity later maps back
            // to -1.
            randomQuote = getIntent().getExtras().getInt(DailyAlarmBroadcastReceiver.RANDOM_QUOTE_KEY);
            url = getIntent().getExtras().getString("url");
        }
    }

    // Shows the interstitial, or launches the main activity after a delay when ads are not shown
    private void showInterstitial() {

        // Only a result of 0 from validateInternalNotification lets the ad path run; any other
        // result goes straight to the timed launch.
        if (Utils.validateInternalNotification(this) == 0)
        {
            if (!Utils.hasRemoveAdsProduct(getApplicationContext()))
            {

                Interstitial interstitial = new Interstitial(SplashActivity.this,
                        getString(R.string.ad_unit_id_interstitial),
                        Interstitial.INTERSTITIAL_MAIN_AD);
                interstitial.displayInterstitial();

                //save variable that interstitial was showed
                Preferences.saveBoolean(this, Preferences.INTERSTITIAL_MAIN_WAS_DISPLAYED, true);

            }else {
                launchThread(Preferences.SPLASH_TIME_OUT_FREE_ADS);
            }
        }else {
            launchThread(Preferences.SPLASH_TIME_OUT_FREE_ADS);
        }
    }

    /**
     * A zero timeout launches synchronously; otherwise launch is posted to this thread's looper
     * after the given milliseconds, and dropped if the splash is destroyed first.
     */
    private void launchThread(int time_out)
    {
        if(time_out == 0)
            launchActivity();
        else
            handler.postDelayed(() -> launchActivity(), time_out);
    }

    /**
     * Launch main app activity.
     */
    private synchronized void launchActivity(){

        // Turns a missing extra (getInt's 0) into the -1 "no quote" value, so an intent without
        // the key behaves like no intent.
        if(randomQuote == 0)
            randomQuote = -1;

        ViewPagerActivity.callMe(this,randomQuote,url);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        // A failed ad load launches at once, so the splash does not wait for an ad that will not
        // appear.
        launchActivity();
    }

    @Override
    public void onAdLeftApplication() {}

    @Override
    public void onAdClosed() {
        // Closing the ad is the normal end of the ad path and launches the main activity.
        launchActivity();
    }

    @Override
    public void onAdLoaded() { }

    @Override
    public void onAdOpened() { }
 }
