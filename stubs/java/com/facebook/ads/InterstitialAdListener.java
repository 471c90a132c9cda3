package com.facebook.ads;

/**
 * Stands in for com.facebook.ads.InterstitialAdListener of the Facebook Audience Network SDK.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
