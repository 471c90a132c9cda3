package b.e.b.a.a.m;

import android.content.Context;

import b.e.b.a.f.a.InterstitialAdImpl;

/**
 * Stands in for com.google.android.gms.ads.doubleclick.PublisherInterstitialAd of the Google
 * Mobile Ads SDK: a_5 is its internal ad (unit id, listener, load, show), a() = isLoaded().
 */
public final class e_2 {

    public final InterstitialAdImpl a_5;

    public e_2(Context context) {
        a_5 = new InterstitialAdImpl(context);
    }

    public boolean a() {
        return a_5.b();
    }
}
