/*
 * Builds a full-screen ad screen from one list. onCreate shuffles the ads, splits them into four
 * groups and fills one section per group, hiding any section whose group is empty. The groups are
 * an auto-scrolling pager with a tab indicator, a horizontal row, one detail card with icon, text
 * and rating, and a three-column grid. A Timer drives the pager through AutoScrollTask and is
 * cancelled in onStop. The close button hands off to CloseClickListener, which reaches the
 * dialog's listener.
 */
package app.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import kzads.com.ads.adapter.CusViewPager;

import ads.IdResources;
import ads.LayoutResources;
import ads.ResourceIds;
import app.ads.AdsAdapter;
import app.ads.AdsPagerAdapter;
import app.ads.VerticalAdsAdapter;
import app.ads.loader.AdUtils;
import app.ads.core.model.AdConfig;
import app.ads.core.model.AdItem;

public class MarketAdsDialog extends Dialog {

    public Context context;
    /**
     * This is the caller's list itself, not a copy: onCreate shuffles it in place, so the caller
     * sees the new order.
     */
    public ArrayList<AdItem> ads = new ArrayList<>();
    /**
     * ads2 feeds the horizontal row, ads3 the single detail card and ads4 the grid; all three are
     * filled in onCreate.
     */
    public ArrayList<AdItem> ads2 = new ArrayList<>();
    public ArrayList<AdItem> ads3 = new ArrayList<>();
    public ArrayList<AdItem> ads4 = new ArrayList<>();

    /**
     * Ads whose package matches AdConfig.contentAds; these are shown in the pager.
     */
    public ArrayList<AdItem> topAds = new ArrayList<>();

    public MarketAdsListener listener;

    public ImageView mCloseIv;

    public CusViewPager mViewPager;
    public TabLayout indicator;
    /**
     * Created only when topAds is non-empty, so it can stay null; onStop checks for that.
     */
    public Timer timer;


    public RecyclerView mRecyclerView;
    public RecyclerView mRecyclerViewGrid;

    /**
     * context must be an Activity, because AutoScrollTask and the info button cast it; the
     * fullscreen theme makes the dialog cover the whole screen.
     */
    public MarketAdsDialog(Context context, ArrayList<AdItem> ads, MarketAdsListener listener) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        this.context = context;
        this.ads = ads;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutResources.dialog_market_ads_vp);


        // Shuffling first randomises which ads land in the row, the card and the grid.
        Collections.shuffle(ads);
        // Counts the ads placed outside the pager and stops rising at 4, so ads3 gets at most one
        // ad. Example: 7 ads with 2 content ads give 2 pager ads, 3 row ads, 1 card ad and 1 grid
        // ad.
        int count = 0;
        // Configured ads go to the pager; of the rest, the first three go to the row,
        // the next one to the single card and the remainder to the grid
        for (int i = 0; i < ads.size(); i++) {
            if (AdConfig.contentAds!=null) {
                if (AdUtils.isContentAd(AdConfig.contentAds,ads.get(i).packageName)){
                    topAds.add(ads.get(i));
                }else {
                    if (count < 3) {
                        ads2.add(ads.get(i));
                        count++;
                    } else {
                        if (count == 3) {
                            ads3.add(ads.get(i));
                            count++;
                        } else {
                            ads4.add(ads.get(i));
                        }
                    }
                }
            }else {
                // Without a content-ad configuration topAds stays empty, so the pager section is
                // hidden and every ad goes to the row, the card or the grid.
                if (count < 3) {
                    ads2.add(ads.get(i));
                    count++;
                } else {
                    if (count == 3) {
                        ads3.add(ads.get(i));
                        count++;
                    } else {
                        ads4.add(ads.get(i));
                    }
                }
            }
        }


        mViewPager = findViewById(IdResources.viewPager);
        indicator = findViewById(IdResources.indicator);
        mCloseIv = findViewById(IdResources.ivClose);
        mRecyclerView = findViewById(IdResources.rvHorizontal);
        mRecyclerViewGrid = findViewById(IdResources.rv4);

        mCloseIv.setOnClickListener(new CloseClickListener(this));
        if (topAds.size() > 0) {
            findViewById(IdResources.cvAds1).setVisibility(View.VISIBLE);
            AdsPagerAdapter pagerAdapter = new AdsPagerAdapter(context, topAds, new AdPagerListener(this));
            mViewPager.setAdapter(pagerAdapter);
            // Passing true lets the indicator rebuild its tabs when the pager's adapter content
            // changes.
            indicator.setupWithViewPager(mViewPager, true);
            timer = new Timer();
            // The first advance comes after 60000 ms, then one page every 6000 ms.
            timer.scheduleAtFixedRate(new AutoScrollTask(), 60000, 6000);
        } else {
            findViewById(IdResources.cvAds1).setVisibility(View.GONE);
        }
        if (ads2.size() > 0) {
            findViewById(IdResources.lrAds2).setVisibility(View.VISIBLE);
            // A fixed size lets the RecyclerView skip re-measuring itself when its adapter
            // contents change.
            mRecyclerView.setHasFixedSize(true);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            // Mirror the row for right-to-left layouts
            if (context.getResources().getBoolean(ResourceIds.is_right_to_left)) {
                linearLayoutManager.setReverseLayout(true);
                linearLayoutManager.setStackFromEnd(true);
            }
            mRecyclerView.setLayoutManager(linearLayoutManager);
            VerticalAdsAdapter verticalAdsAdapter = new VerticalAdsAdapter(context, ads2);
            mRecyclerView.setAdapter(verticalAdsAdapter);
        } else {
            findViewById(IdResources.lrAds2).setVisibility(View.GONE);
        }

        if (ads4.size() > 0) {
            findViewById(IdResources.lrAds4).setVisibility(View.VISIBLE);
            // Three columns, so ads4 is laid out in rows of three.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            mRecyclerViewGrid.setLayoutManager(gridLayoutManager);
            AdsAdapter adsAdapter = new AdsAdapter(context, ads4);
            mRecyclerViewGrid.setAdapter(adsAdapter);
        } else {
            findViewById(IdResources.lrAds4).setVisibility(View.GONE);

        }
        ImageView iv = findViewById(IdResources.ivIconAds);
        TextView tvTitle = findViewById(IdResources.tvTitleAds);
        TextView tvDes = findViewById(IdResources.tvAdsDes);
        Button openLink = findViewById(IdResources.btnOpenLink);
        RatingBar rb = findViewById(IdResources.rbRating);
        // The container starts invisible under a running shimmer; ImageLoadListener reveals it
        // once the icon loads or fails.
        if (ads3.size() > 0) {
            final LinearLayout lrContainer = findViewById(IdResources.lrContainer);
            lrContainer.setVisibility(View.INVISIBLE);
            final ShimmerFrameLayout shimmerLayout = findViewById(IdResources.shimmer_container);
            shimmerLayout.startShimmer();
            findViewById(IdResources.lrAds3).setVisibility(View.VISIBLE);
            int i = AdUtils.pickIndex(ads3.size());
            final AdItem adItem = ads3.get(i);
            // A Glide setup error is shown as a toast, and the section is still filled with text
            // and click handlers.
            try {


                // The icon goes through the application context, outside the activity's lifecycle,
                // and is kept out of Glide's memory cache.
                RequestBuilder iconRequest = Glide.with(context.getApplicationContext())
                        .load(ads3.get(i).iconUrl).apply(new RequestOptions().centerCrop()
                                .skipMemoryCache(true)
                                .priority(Priority.HIGH)
                                .dontAnimate().dontTransform());
                ImageLoadListener imageLoadListener = new ImageLoadListener(this,shimmerLayout,lrContainer);
                // Drop any default request listeners before adding this one
                iconRequest.listener(imageLoadListener);
                iconRequest.into(iv);
            } catch (Exception e) {
                Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }


            tvTitle.setText(adItem.title);
            tvDes.setText(adItem.description);
            rb.setRating(adItem.rating);
            // The button and the whole card both open the same ad's link.
            openLink.setOnClickListener(new AdLinkClickListener(this,adItem));

            lrContainer.setOnClickListener(new AdCardClickListener(this,adItem));


        } else {
            findViewById(IdResources.lrAds3).setVisibility(View.GONE);

        }
        View infoAd = findViewById(IdResources.ivInfoAds);
        infoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The info dialog is skipped once the activity is finishing, since its window
                // could no longer be attached.
                if (!((Activity) context).isFinishing()) {
                    new AdInfoDialog(context).show();
                }
            }
        });

    }



    /**
     * Told when the dialog closes. CloseClickListener casts any non-null instance to
     * DialogCloseCallback.
     */
    public interface MarketAdsListener {
        void onDialogClosed();
    }


    /**
     * A cancelled Timer can't take new tasks, and its thread ends once it is cancelled.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Dismissing ends the auto-scroll.
        if (timer != null)
            timer.cancel();
    }

    /**
     * Runs on the Timer's background thread, so it posts the page change to the UI thread, where
     * the ViewPager has to be changed.
     */
    public class AutoScrollTask extends TimerTask {
        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Advances one page and wraps to the first after the last; with 3 top ads the
                    // pages go 0, 1, 2, 0.
                    if (mViewPager.getCurrentItem() < topAds.size() - 1) {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    } else {
                        mViewPager.setCurrentItem(0);
                    }
                }
            });
        }
    }

}
