package b.e.b.a.a;

import android.content.Context;

import b.e.b.a.f.a.z12;

/**
 * Stands in for com.google.android.gms.ads.AdLoader of the Google Mobile Ads SDK: made from the
 * built internal loader (new c_2(context, builder.g0())); a(request) = loadAd.
 */
public final class c_2 {

    private final z12 loader;

    public c_2(Context context, z12 loader) {
        this.loader = loader;
    }

    public void a(b.e.b.a.a.m.c_2 request) {
        loader.load();
    }
}
