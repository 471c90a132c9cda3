package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import stubs.ads.AdScreen;

/**
 * Stands in for com.facebook.ads.NativeAd of the Facebook Audience Network SDK. With a placement
 * id the ad loads; it is made from that id, which is its advertiser name, and has no other
 * assets. With an empty id the load fails. Callbacks come on the main looper; none come after
 * destroy. A registered clickable view reports a click.
 */
public class NativeAd implements Ad {

    private final String placementId;
    private NativeAdListener listener;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdScreen.post(() -> {
            if (listener == null) {
                return;
            }
            if (placementId.isEmpty()) {
                listener.onError(this, new AdError("Empty placement id"));
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public String getAdvertiserName() {
        return placementId;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        // Fixed English text, where the SDK gives it in the device's language.
        return "Sponsored";
    }

    /**
     * Only the clickable views are used; the other views are ignored and no impression is ever
     * logged, unlike the SDK.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        this.clickableViews = clickableViews;
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
        }
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(null);
            }
            clickableViews = null;
        }
    }
}
