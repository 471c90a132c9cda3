package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stands in for the Google Mobile Ads SDK's NativeAd, of which only its Image (a native ad's
 * icon) is used; the stand-in's ads have no icon.
 */
public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
