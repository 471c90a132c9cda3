package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stands in for the Google Mobile Ads SDK's MobileAds: initialize(context, appId), which the
 * stand-in needs nothing for.
 */
public final class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
