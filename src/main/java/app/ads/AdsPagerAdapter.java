/*
 * Builds ViewPager pages that each show one AdItem: title, description, rating, an icon and a
 * large banner. instantiateItem inflates a page and fills its text at once. It then hides the
 * content behind a shimmer placeholder and starts two Glide requests. Only the banner request's
 * listener swaps the shimmer for the content, on success or on failure. The open button first
 * notifies the hosting dialog's listener through the callback, when there is one, and then opens
 * the item's link. The page view is its own key object, which isViewFromObject and destroyItem
 * depend on.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import ads.IdResources;
import ads.LayoutResources;
import app.ads.dialog.AdPagerListener;
import app.ads.dialog.MarketAdsDialog;
import app.ads.loader.AdUtils;
import app.ads.core.model.AdItem;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

public class AdsPagerAdapter extends PagerAdapter {
    public ArrayList<AdItem> items = new ArrayList<AdItem>();
    public Context context;
    /**
     * Empty marker type; its only use is the cast to AdPagerListener in the open-button handler.
     */
    public AdsPagerCallback callback;

    /**
     * callback may be null. When set, it must be an AdPagerListener.
     */
    public AdsPagerAdapter(Context context, ArrayList<AdItem> arr, AdsPagerCallback callback) {
        this.context = context;
        this.items = arr;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so root layout params are not applied; the view is attached to
        // the container further down.
        View view = inflater.inflate(LayoutResources.item_kz_ads_top, null);

        final TextView txtTitle = view.findViewById(IdResources.tvTitleAds);
        final TextView txtDes = view.findViewById(IdResources.tvAdsDes);
        ImageView ivIcon = view.findViewById(IdResources.ivIconAds);
        ImageView ivBannerAds = view.findViewById(IdResources.ivAdsBig);
        Button btnOpenLink = view.findViewById(IdResources.btnOpenLink);
        final RatingBar ratingBar = view.findViewById(IdResources.rbRating);
        btnOpenLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // notify the hosting dialog's callback before opening the link
                    MarketAdsDialog.MarketAdsListener dialogCallback = ((AdPagerListener) callback).dialog.listener;
                    if (dialogCallback != null) {
                        dialogCallback.onDialogClosed();
                    }
                }
                // The position is captured when the page is built, but the link is read from items
                // at click time, so it returns whatever item sits at that index then.
                AdUtils.openLink(context, items.get(position).link);
            }
        });

        ratingBar.setRating(items.get(position).rating);
        txtTitle.setText(items.get(position).title);
        txtDes.setText(items.get(position).description);

        final LinearLayout lrContainer = view.findViewById(IdResources.lrContainer);
        // INVISIBLE rather than GONE keeps the content's space in the layout, so the page does not
        // change size when the banner request finishes and the content appears.
        lrContainer.setVisibility(View.INVISIBLE);
        final ShimmerFrameLayout shimmerFrameLayout = view.findViewById(IdResources.shimmer_container);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        // skipMemoryCache(true) makes each rebuilt page load again from disk cache or network
        // instead of Glide's memory cache.
        RequestBuilder iconRequest = Glide.with(this.context)
                .load(items.get(position).iconUrl)
                .apply(new RequestOptions().centerCrop().skipMemoryCache(true).priority(Priority.HIGH).dontAnimate().dontTransform());
        // replace any listeners already set on the request
        // The icon listener returns false on both paths and changes no views, so the reveal
        // depends on the banner alone.
        iconRequest.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
        // Starting this request does not block; the icon fills in later on its own and does not
        // affect when the content is revealed.
        iconRequest.into(ivIcon);

        RequestBuilder bannerRequest = Glide.with(this.context)
                .load(items.get(position).imageUrl)
                .apply(new RequestOptions().centerCrop().skipMemoryCache(true).priority(Priority.HIGH).dontAnimate().dontTransform());
        // replace any listeners already set on the request
        // Success and failure both hide the placeholder and show the content, so a failed banner
        // still reveals the text and button.
        bannerRequest.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                        // Hide and stop the placeholder before showing the content, so the two
                        // never show at the same time.
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmer();
                        lrContainer.setVisibility(View.VISIBLE);
                        // Returning false lets Glide still apply its normal failure handling to
                        // the banner view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmer();
                        lrContainer.setVisibility(View.VISIBLE);
                        // Returning false lets Glide set the loaded image on the banner view as
                        // usual.
                        return false;
                    }
                });
        bannerRequest.into(ivBannerAds);
        // ViewPager requires the page to be added to the container here; destroyItem removes it
        // again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the root of item_kz_ads_top is a LinearLayout; any other root type
        // throws ClassCastException here.
        container.removeView((LinearLayout) object);
    }

    public interface AdsPagerCallback {

    }
}
