package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stands in for com.facebook.ads.AdOptionsView of the Facebook Audience Network SDK: the
 * AdChoices mark of a native ad (empty in the stand-in).
 */
public class AdOptionsView extends LinearLayout {

    /**
     * The ad and layout arguments are ignored, where the SDK builds the AdChoices mark from them.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
