package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stands in for the Google Mobile Ads SDK's NativeAdOptions and its Builder.
 */
public final class NativeAdOptions {

    /** The stand-in's ads hold no video, so the video options are not kept. */
    private NativeAdOptions(Builder builder) {
    }

    public static final class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
