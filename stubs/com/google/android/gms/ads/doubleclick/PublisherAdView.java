/*
 * Stand-in for Google Mobile Ads' Ad Manager banner view (doubleclick.PublisherAdView). Part of a
 * plain stand-in for the ad service: no ad network is contacted, every request ends with no fill,
 * so the view stays empty and, like an unfilled banner, takes no room unless the layout fixes its
 * size.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PublisherAdView extends View {

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows nothing: there is never an ad to fill the view.
     */
    public void loadAd(PublisherAdRequest adRequest) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
