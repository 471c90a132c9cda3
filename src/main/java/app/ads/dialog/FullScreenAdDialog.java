/*
 * Shows one ad from a list in a non-cancelable dialog. onCreate picks an index with
 * AdUtils.pickIndex, fills in that ad's title, description, rating, icon and banner, and wires up
 * the buttons. The content container stays hidden behind a shimmer until the banner image loads or
 * fails. The Callback is told when the user opens the link or closes the dialog; of the two, only
 * the close button dismisses it.
 */
package app.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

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

import ads.IdResources;
import ads.LayoutResources;
import app.ads.loader.AdUtils;
import app.ads.core.model.AdItem;

public class FullScreenAdDialog extends Dialog {

    public Context context;
    public ArrayList<AdItem> ads = new ArrayList<>();
    public Callback callback;
    /**
     * Position in ads of the ad being shown; it is set once in onCreate and read again by the
     * open-link handler.
     */
    public int index = 0;
    public ImageView close;

    /**
     * ads must hold at least one item, since onCreate reads ads.get(index) without a size check;
     * context must be an Activity for the info button to do anything.
     */
    public FullScreenAdDialog(Context context, ArrayList<AdItem> ads, Callback callback) {
        super(context);

        this.context = context;
        this.ads = ads;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutResources.dialog_full_screen);
        // With cancel off, back and outside taps don't close the dialog, which leaves the close
        // button as the user's way to close it.
        setCancelable(false);
        close = findViewById(IdResources.ivClose);
        index = AdUtils.pickIndex(ads.size());

        TextView tvTitle = findViewById(IdResources.tvTitleAds);
        TextView tvDes = findViewById(IdResources.tvAdsDes);
        ImageView iv = findViewById(IdResources.ivIconAds);
        ImageView ivBanner = findViewById(IdResources.ivAdsBig);
        View infoAd = findViewById(IdResources.ivInfoAds);
        RatingBar rb = findViewById(IdResources.rbRating);
        rb.setRating(ads.get(index).rating);
        infoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed cast of context to Activity, or any other error, is swallowed here, so
                // the tap then does nothing.
                try {
                    if (!((Activity) context).isFinishing()) {
                        new AdInfoDialog(context).show();
                    }
                } catch (Exception ignore) {

                }
            }
        });

        Button btOpenLink = findViewById(IdResources.btnOpenLink);
        btOpenLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the link reports to the callback first but leaves the dialog showing.
                if (callback != null) {
                    callback.onAction();
                }
                AdUtils.openLink(context, ads.get(index).link);
            }
        });


        tvTitle.setText(ads.get(index).title);
        tvDes.setText(ads.get(index).description);

        final LinearLayout lrContainer = findViewById(IdResources.lrContainer);
        lrContainer.setVisibility(View.INVISIBLE);
        final ShimmerFrameLayout shimmerLayout = findViewById(IdResources.shimmer_container);
        shimmerLayout.startShimmer();
        // The icon request goes through the application context, so it is not tied to the
        // activity's lifecycle; skipMemoryCache keeps the image out of Glide's memory cache, so it
        // is loaded again from disk cache or network each time.
        RequestBuilder iconRequest = Glide.with(context.getApplicationContext())
                .load(ads.get(index).iconUrl).apply(new RequestOptions().centerCrop()
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH)
                        .dontAnimate().dontTransform());
        // Drop any default request listeners before adding this one
        iconRequest.listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide finish the icon request normally; the icon's
                    // outcome never touches the shimmer.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
        iconRequest.into(iv);


        // The banner request uses the dialog's own context, so Glide scopes it to that context's
        // lifecycle rather than the application's.
        RequestBuilder bannerRequest = Glide.with(context)
                .load(ads.get(index).imageUrl).apply(new RequestOptions().centerCrop()
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH)
                        .dontAnimate().dontTransform());
        bannerRequest.listener(new RequestListener<Drawable>() {
                    // A failure also reveals the content, so a missing banner still shows the text
                    // and buttons instead of leaving the shimmer running.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        lrContainer.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        lrContainer.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
        bannerRequest.into(ivBanner);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback means the callback runs with the dialog already
                // closed.
                dismiss();
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
    }

    /**
     * One hook serves both the open-link tap and the close tap, so the callback can't tell which
     * one fired.
     */
    public interface Callback {
        void onAction();
    }
}
