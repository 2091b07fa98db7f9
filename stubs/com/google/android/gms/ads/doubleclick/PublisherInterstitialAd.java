/*
 * Stand-in for Google Mobile Ads' Ad Manager interstitial (doubleclick.PublisherInterstitialAd).
 * Part of a plain stand-in for the ad service: no ad network is contacted, so every load ends with
 * no fill, reported on the main thread as the real SDK does, and nothing is ever shown.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    private String mAdUnitId;
    private AdListener mAdListener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Posts onAdFailedToLoad(ERROR_CODE_NO_FILL) to the main looper; onAdLoaded never comes.
     */
    public void loadAd(PublisherAdRequest adRequest) {
        final AdListener listener = mAdListener;
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL));
    }

    /**
     * Shows nothing, as no ad is ever loaded.
     */
    public void show() {
    }
}
