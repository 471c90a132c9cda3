package com.google.android.gms.ads.doubleclick;

/**
 * Stands in for the Google Mobile Ads SDK's PublisherAdRequest and its Builder. The request
 * carries no targeting.
 */
public final class PublisherAdRequest {

    private PublisherAdRequest(Builder builder) {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
