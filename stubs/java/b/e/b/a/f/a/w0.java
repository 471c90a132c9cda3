package b.e.b.a.f.a;

import b.e.b.a.a.n.c_2;

/**
 * Stands in for the Google Mobile Ads SDK's internal wrapper of the NativeAdOptions given to
 * AdLoader.Builder.withNativeAdOptions.
 */
public final class w0 {

    public w0(c_2 options) {
    }
}
