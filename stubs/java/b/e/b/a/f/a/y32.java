package b.e.b.a.f.a;

import android.content.Context;

/**
 * Stands in for the Google Mobile Ads SDK's internal MobileAds singleton: y32.a() the instance,
 * a(context, appId, settings) = MobileAds.initialize(context, appId), which the stand-in needs
 * nothing for.
 */
public final class y32 {

    private static final y32 INSTANCE = new y32();

    public static y32 a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, Object settings) {
    }
}
