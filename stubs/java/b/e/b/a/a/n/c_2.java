package b.e.b.a.a.n;

import b.e.b.a.a.l;

/**
 * Stands in for com.google.android.gms.ads.formats.NativeAdOptions of the Google Mobile Ads SDK:
 * c_2.a_2 is its Builder (field e = setVideoOptions), a() = build().
 */
public final class c_2 {

    /** The stand-in's ads hold no video, so the video options are not kept. */
    private c_2(a_2 builder) {
    }

    public static final class a_2 {
        public l e;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
