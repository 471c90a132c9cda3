package b.e.b.a.f.a;

import android.graphics.drawable.Drawable;

import b.e.b.a.a.n.j;

/**
 * Stands in for the Google Mobile Ads SDK's internal UnifiedNativeAd: c = its icon (c.b_4 =
 * getIcon().getDrawable()). The stand-in's ad is made from its unit id, which is its headline;
 * it has no other assets.
 */
public final class d3 extends j {

    public Icon c;
    private final String headline;

    d3(String headline) {
        this.headline = headline;
    }

    @Override
    public void a() {
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public String e() {
        return headline;
    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public Double g() {
        return null;
    }

    @Override
    public String h() {
        return null;
    }

    /** NativeAd.Image: b_4 = getDrawable(). */
    public static final class Icon {
        public Drawable b_4;
    }
}
