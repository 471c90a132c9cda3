package b.e.b.a.a.m;

/**
 * Stands in for com.google.android.gms.ads.doubleclick.PublisherAdRequest of the Google Mobile Ads
 * SDK: new c_2(new c_2.a_2(), null) = new PublisherAdRequest.Builder().build() (the second
 * argument is the shrunk code's unused constructor marker). The request carries no targeting.
 */
public final class c_2 {

    public c_2(a_2 builder, Object marker) {
    }

    public static final class a_2 {
    }
}
