package b.e.b.a.a.n;

import b.e.b.a.a.l;

/**
 * Stands in for com.google.android.gms.ads.formats.NativeAdOptions of the Google Mobile Ads SDK:
 * c_2.a_2 is its Builder (field e = setVideoOptions), a() = build().
 */
public final class c_2 {

    public final l videoOptions;

    private c_2(a_2 builder) {
        videoOptions = builder.e;
    }

    public static final class a_2 {
        public l e;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
