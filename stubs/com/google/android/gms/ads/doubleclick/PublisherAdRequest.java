/*
 * Stand-in for Google Mobile Ads' Ad Manager request (doubleclick.PublisherAdRequest). Part of a
 * plain stand-in for the ad service: the request carries nothing, since no ad network is contacted,
 * and keywords given to the builder are dropped.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    /** Load error codes, numbered as Google Mobile Ads numbers them. */
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private PublisherAdRequest() {
    }

    public static class Builder {

        public Builder addKeyword(String keyword) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
