package com.facebook.ads;

/**
 * Stands in for com.facebook.ads.NativeAdListener of the Facebook Audience Network SDK.
 */
public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
