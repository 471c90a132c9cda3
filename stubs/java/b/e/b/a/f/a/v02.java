package b.e.b.a.f.a;

import b.e.b.a.a.b_2;

/**
 * Stands in for the Google Mobile Ads SDK's internal wrapper of the AdListener given to
 * AdLoader.Builder.withAdListener.
 */
public final class v02 {

    final b_2 listener;

    public v02(b_2 listener) {
        this.listener = listener;
    }
}
