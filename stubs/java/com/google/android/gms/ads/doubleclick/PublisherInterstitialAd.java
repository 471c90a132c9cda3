package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import stubs.ads.AdScreen;

/**
 * Stands in for the Google Mobile Ads SDK's PublisherInterstitialAd. With a unit id the ad loads
 * and can be shown once, over the app's current screen, until it is closed; with an empty id the
 * load fails.
 */
public final class PublisherInterstitialAd {

    /**
     * Starts empty, so a load before setAdUnitId reports onAdFailedToLoad(1), where the SDK throws
     * IllegalStateException.
     */
    private String unitId = "";
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public PublisherInterstitialAd(Context context) {
        AdScreen.watch(context);
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(PublisherAdRequest request) {
        loading = true;
        AdScreen.post(() -> {
            loading = false;
            loaded = !unitId.isEmpty();
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(1); // ERROR_CODE_INVALID_REQUEST
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Does nothing when no ad is loaded, as the SDK does. */
    public void show() {
        if (loaded) {
            loaded = false;
            AdScreen.show(unitId, () -> listener.onAdClosed());
            // Opened is reported before show returns, not later as in the SDK.
            listener.onAdOpened();
        }
    }
}
