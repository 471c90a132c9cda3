package com.facebook.ads;

import android.content.Context;

import stubs.ads.AdScreen;

/**
 * Stands in for com.facebook.ads.InterstitialAd of the Facebook Audience Network SDK. With a
 * placement id the ad loads and can be shown once, over the app's current screen, until it is
 * closed; it may be loaded again after that. With an empty id the load fails. Callbacks come on
 * the main looper; none come after destroy.
 */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
        AdScreen.watch(context);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdScreen.post(() -> {
            if (listener == null) {
                return;
            }
            // The outcome rests on the placement id alone and no request is made, where the SDK
            // fetches an ad over the network.
            loaded = !placementId.isEmpty();
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("Empty placement id"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Returns false, showing nothing, when no ad is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AdScreen.show(placementId, () -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        // Displayed is reported synchronously, before show returns, where the SDK reports it once
        // its ad screen is up.
        listener.onInterstitialDisplayed(this);
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
