package b.e.b.a.a.n;

/**
 * Stands in for com.google.android.gms.ads.formats.UnifiedNativeAd of the Google Mobile Ads SDK:
 * a() = destroy, b() = getAdvertiser, c() = getBody, d() = getCallToAction, e() = getHeadline,
 * f() = getPrice, g() = getStarRating, h() = getStore; j.b_2 = OnUnifiedNativeAdLoadedListener
 * (a(ad) = onUnifiedNativeAdLoaded).
 */
public abstract class j {

    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract String f();

    public abstract Double g();

    public abstract String h();

    public interface b_2 {
        void a(j ad);
    }
}
