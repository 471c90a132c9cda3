package b.e.b.a.f.a;

import android.content.Context;

import b.e.b.a.a.b_2;
import stubs.ads.AdScreen;

/**
 * Stands in for the Google Mobile Ads SDK's internal interstitial behind PublisherInterstitialAd:
 * a(String) = setAdUnitId, a(b_2) = setAdListener, a(r32) = loadAd, b() = isLoaded, c() =
 * isLoading, d() = show. With a unit id the ad loads and can be shown once, over the app's
 * current screen, until it is closed; with an empty id the load fails.
 */
public final class InterstitialAdImpl {

    private String unitId = "";
    private b_2 listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAdImpl(Context context) {
        AdScreen.watch(context);
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(r32 request) {
        loading = true;
        AdScreen.post(() -> {
            loading = false;
            loaded = !unitId.isEmpty();
            if (loaded) {
                listener.d();
            } else {
                listener.a(1); // ERROR_CODE_INVALID_REQUEST
            }
        });
    }

    public boolean b() {
        return loaded;
    }

    public boolean c() {
        return loading;
    }

    /** Does nothing when no ad is loaded, as the SDK does. */
    public void d() {
        if (loaded) {
            loaded = false;
            AdScreen.show(unitId, () -> listener.a());
            listener.e();
        }
    }
}
