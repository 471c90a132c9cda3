package com.google.android.gms.ads;

/**
 * Stands in for the Google Mobile Ads SDK's VideoOptions and its Builder.
 */
public final class VideoOptions {

    /** The stand-in's ads hold no video, so the options are not kept. */
    private VideoOptions(Builder builder) {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
