/*
 * Exit prompt that also shows one ad. onCreate picks an index with AdUtils.pickIndex, fills in
 * that ad's title, description, rating, icon and banner, and wires up the yes, no, info and
 * open-link taps. The content stays hidden behind a shimmer until the banner loads or fails. Yes
 * closes the dialog and finishes the host activity; no only closes the dialog.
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

public class MoreAppExitDialog extends Dialog {

    public Context context;
    public TextView yesButton;

    public TextView noButton;

    public ArrayList<AdItem> ads = new ArrayList<>();


    /**
     * ads must be non-empty, since onCreate reads ads.get(index) with no size check; context must
     * be an Activity, because the yes and info buttons cast it.
     */
    public MoreAppExitDialog(Context context, ArrayList<AdItem> ads) {
        super(context);
        this.context = context;
        this.ads = ads;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutResources.dialog_more_app_exit);
        // Final so the open-link handler reads the same index later; the chosen ad stays fixed for
        // the life of this dialog.
        final int index = AdUtils.pickIndex(ads.size());

        yesButton = findViewById(IdResources.btn_yes);
        noButton = findViewById(IdResources.btn_no);


        TextView tvTitle = findViewById(IdResources.tvTitleAds);
        TextView tvDes = findViewById(IdResources.tvAdsDes);
        ImageView iv = findViewById(IdResources.ivIconAds);
        ImageView ivBanner = findViewById(IdResources.ivAdsBig);
        View infoAd = findViewById(IdResources.ivInfoAds);
        Button btOpenLink = findViewById(IdResources.btnOpenLink);
        RatingBar rb = findViewById(IdResources.rbRating);
        rb.setRating(ads.get(index).rating);
        infoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The info dialog is skipped while the activity is finishing, since its window
                // could no longer be shown.
                if (!((Activity) context).isFinishing()) {
                    new AdInfoDialog(context).show();
                }
            }
        });

        btOpenLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link opens without dismissing, so the prompt stays open after the link is
                // opened.
                AdUtils.openLink(context, ads.get(index).link);
            }
        });
        tvTitle.setText(ads.get(index).title);
        tvDes.setText(ads.get(index).description);
        final LinearLayout lrContainer = findViewById(IdResources.lrContainer);
        lrContainer.setVisibility(View.INVISIBLE);
        final ShimmerFrameLayout shimmerLayout = findViewById(IdResources.shimmer_container);
        shimmerLayout.startShimmer();
        // The icon request uses the application context, so it is not tied to the activity's
        // lifecycle; skipMemoryCache keeps the image out of Glide's memory cache, so each show
        // loads it again from disk cache or network.
        RequestBuilder iconRequest = Glide.with(context.getApplicationContext())
                .load(ads.get(index).iconUrl).apply(new RequestOptions().centerCrop()
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH)
                        .dontAnimate().dontTransform());
        // Drop any default request listeners before adding this one
        iconRequest.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide finish the icon request normally; the icon
                        // never changes the shimmer.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
        iconRequest.into(iv);


        // The banner uses the dialog's context, so Glide ties the request to that context's
        // lifecycle rather than the application's.
        RequestBuilder bannerRequest = Glide.with(context)
                .load(ads.get(index).imageUrl).apply(new RequestOptions().centerCrop()
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH)
                        .dontAnimate().dontTransform());
        bannerRequest.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed banner still reveals the content, so lrContainer is not left
                        // hidden behind a running shimmer.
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



        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first keeps the dialog from still being attached when the activity's
                // window is torn down.
                dismiss();
                ((Activity) context).finish();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog keeps the default cancelable setting, so the back key closes it the
                // same way.
                dismiss();
            }
        });

    }

}
