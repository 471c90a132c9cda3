package b.e.b.a.a;

/**
 * Stands in for com.google.android.gms.ads.VideoOptions of the Google Mobile Ads SDK: l.a_2 is
 * its Builder (field a = setStartMuted), new l(builder, null) = build(); the second argument is
 * the shrunk code's unused constructor marker.
 */
public final class l {

    /** The stand-in's ads hold no video, so the options are not kept. */
    public l(a_2 builder, Object marker) {
    }

    public static final class a_2 {
        public boolean a = true;
    }
}
