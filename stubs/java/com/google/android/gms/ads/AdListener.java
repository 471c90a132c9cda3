package com.google.android.gms.ads;

/**
 * Stands in for the Google Mobile Ads SDK's AdListener: the callbacks of an ad, which the
 * stand-ins run on the main looper.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
