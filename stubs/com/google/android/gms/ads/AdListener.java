/*
 * Stand-in for Google Mobile Ads' ad event listener. Every callback does nothing unless a subclass
 * overrides it. Part of a plain stand-in for the ad service: no ad network is contacted.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
