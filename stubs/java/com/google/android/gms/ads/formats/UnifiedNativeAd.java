package com.google.android.gms.ads.formats;

/**
 * Stands in for the Google Mobile Ads SDK's UnifiedNativeAd and its
 * OnUnifiedNativeAdLoadedListener. The stand-in's ad is made from its unit id, which is its
 * headline; it has no other assets.
 */
public final class UnifiedNativeAd {

    private final String headline;

    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    /**
     * Does nothing, where the SDK's destroy releases the ad; the getters keep working after it.
     */
    public void destroy() {
    }

    public String getAdvertiser() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getHeadline() {
        return headline;
    }

    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
