package app.ads.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import b.c.a.o.m.r;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Reveals the market card once its icon request ends, whether it failed or succeeded. In both
 * cases the placeholder is hidden and the container shown. Both methods return false.
 */
public class ImageLoadListener implements b.c.a.s.e_2<Drawable> {
    public final ShimmerFrameLayout shimmerView;
    public final LinearLayout container;

    public ImageLoadListener(MarketAdsDialog dialog, ShimmerFrameLayout shimmerView, LinearLayout container) {
        this.shimmerView = shimmerView;
        this.container = container;
    }

    @Override
    public boolean a(r e, Object model, b.c.a.s.j.i<Drawable> target, boolean isFirstResource) {
        shimmerView.setVisibility(View.GONE);
        shimmerView.b();
        container.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, b.c.a.s.j.i<Drawable> target, b.c.a.o.a_2 dataSource, boolean isFirstResource) {
        shimmerView.setVisibility(View.GONE);
        shimmerView.b();
        container.setVisibility(View.VISIBLE);
        return false;
    }
}
