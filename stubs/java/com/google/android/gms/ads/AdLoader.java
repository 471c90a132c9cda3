package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import stubs.ads.AdScreen;

/**
 * Stands in for the Google Mobile Ads SDK's AdLoader and its Builder. The built loader loads one
 * native ad of its unit id (see UnifiedNativeAd); with an empty id the load fails.
 */
public final class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Answers on the main looper. */
    public void loadAd(PublisherAdRequest request) {
        AdScreen.post(() -> {
            // The result rests on the unit id alone and the request is never read; no ad is
            // fetched over the network as in the SDK.
            if (builder.unitId.isEmpty()) {
                builder.listener.onAdFailedToLoad(1); // ERROR_CODE_INVALID_REQUEST
            } else {
                builder.onLoaded.onUnifiedNativeAdLoaded(new UnifiedNativeAd(builder.unitId));
            }
        });
    }

    public static final class Builder {

        private final String unitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;
        private AdListener listener;

        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /** The stand-in's ads hold no video, so the options change nothing. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
