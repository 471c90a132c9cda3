/*
 * Glide listener that ends a loading placeholder: whether the image loads or fails, it hides and
 * stops the shimmer and shows the content container. Returning false from both callbacks leaves
 * Glide to handle the result in the target as usual.
 */
package app.ads.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.facebook.shimmer.ShimmerFrameLayout;

public class ImageLoadListener implements RequestListener<Drawable> {
    public final ShimmerFrameLayout shimmerView;
    public final LinearLayout container;

    public ImageLoadListener(MarketAdsDialog dialog, ShimmerFrameLayout shimmerView, LinearLayout container) {
        this.shimmerView = shimmerView;
        this.container = container;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Both outcomes reveal the container, so a failed image never leaves the card hidden
        // behind the shimmer.
        shimmerView.setVisibility(View.GONE);
        shimmerView.stopShimmer();
        container.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        shimmerView.setVisibility(View.GONE);
        shimmerView.stopShimmer();
        container.setVisibility(View.VISIBLE);
        return false;
    }
}
