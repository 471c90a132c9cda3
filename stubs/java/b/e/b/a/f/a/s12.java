package b.e.b.a.f.a;

import android.content.Context;

/**
 * Stands in for the Google Mobile Ads SDK's internal client registry: j is the instance, its
 * b_4.a(context, unitId, adapters) makes the loader builder of new AdLoader.Builder(context, unitId).
 */
public final class s12 {

    public static final s12 j = new s12();

    public final Builders b_4 = new Builders();

    public static final class Builders {
        public z12 a(Context context, String unitId, i9 adapters) {
            return new z12(context, unitId);
        }
    }
}
