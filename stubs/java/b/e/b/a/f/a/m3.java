package b.e.b.a.f.a;

import b.e.b.a.a.n.j;

/**
 * Stands in for the Google Mobile Ads SDK's internal wrapper of the listener given to
 * AdLoader.Builder.forUnifiedNativeAd.
 */
public final class m3 {

    final j.b_2 listener;

    public m3(j.b_2 listener) {
        this.listener = listener;
    }
}
