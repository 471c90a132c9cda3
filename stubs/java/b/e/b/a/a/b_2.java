package b.e.b.a.a;

/**
 * Stands in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK, under the
 * short names the code calls: a() = onAdClosed, a(int) = onAdFailedToLoad, c() =
 * onAdLeftApplication, d() = onAdLoaded, e() = onAdOpened, I() = onAdClicked.
 */
public abstract class b_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void I() {
    }
}
