package b.e.b.a.f.a;

import android.content.Context;
import android.os.RemoteException;

import b.e.b.a.a.b_2;
import b.e.b.a.a.n.j;
import stubs.ads.AdScreen;

/**
 * Stands in for the Google Mobile Ads SDK's internal native ad loader builder behind
 * new AdLoader.Builder(context, unitId): a(m3) = forUnifiedNativeAd, a(v02) = withAdListener,
 * a(w0) = withNativeAdOptions, g0() = build. The built loader loads one native ad of its unit id
 * (see d3); with an empty id the load fails.
 */
public final class z12 {

    private final String unitId;
    private j.b_2 onLoaded;
    private b_2 listener;

    z12(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void a(m3 forNativeAd) throws RemoteException {
        onLoaded = forNativeAd.listener;
    }

    public void a(v02 withListener) throws RemoteException {
        listener = withListener.listener;
    }

    /** The stand-in's ads hold no video, so the options change nothing. */
    public void a(w0 withOptions) throws RemoteException {
    }

    public z12 g0() throws RemoteException {
        return this;
    }

    /** AdLoader.loadAd: answers on the main looper. */
    public void load() {
        AdScreen.post(() -> {
            if (unitId.isEmpty()) {
                listener.a(1); // ERROR_CODE_INVALID_REQUEST
            } else {
                onLoaded.a(new d3(unitId));
            }
        });
    }
}
