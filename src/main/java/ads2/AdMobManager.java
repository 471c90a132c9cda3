/*
 * Loads and shows Google Mobile Ads interstitial and native ads through a process-wide singleton
 * whose static context is replaced by every getInstance call. For interstitials, loadInterstitial
 * builds the ad object and its listener, and reloadInterstitial issues requests. showInterstitial
 * then either shows the loaded ad or hands off to AdManager's interstitial, and lastShownTime
 * gates both paths. For native ads, loadNativeAd inflates a layout into a placeholder found in the
 * context activity and fills it through bindNativeAd. AdConfig supplies the ad unit ids, plus the
 * shared showCount and maxShowCount that cap reloads after closes.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import ads.AdManager;
import ads.IdResources;
import ads.LayoutResources;
import app.ads.core.model.AdConfig;

public class AdMobManager {

    /**
     * Single shared instance, created lazily by getInstance and never reset in this class.
     */
    public static AdMobManager instance;
    /**
     * Overwritten by each getInstance call, so every method uses the most recently passed context;
     * the native code casts it to Activity, so it must be one there.
     */
    public static Context context;

    /**
     * Stays null until loadInterstitial runs; reloadInterstitial and showInterstitial both treat
     * null as no ad available.
     */
    public PublisherInterstitialAd interstitialAd;
    /**
     * The native ad currently held; it is destroyed when a newer one arrives, so only one is kept.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Set by showInterstitial just before show(), and read by the interstitial listener's
     * onAdClosed.
     */
    public AdCloseListener closeListener;

    /**
     * Wall-clock millis of the last show or fallback close; 0 means no show yet, so the first
     * showInterstitial call always passes the rate limit.
     */
    public long lastShownTime = 0;


    /**
     * Does nothing when the interstitial id is empty; otherwise each call replaces interstitialAd
     * with a new object and listener, then requests the first ad.
     */
    public void loadInterstitial() {
        if (!AdConfig.adMobInterstitialId.equals("")) {

            // Runs before the ad object is created, and only when AdConfig.flagAdmob is set.
            if (AdConfig.flagAdmob)
                MobileAds.initialize(context, AdConfig.adMobAppId);

            // Any previously created interstitial object is no longer referenced here once this
            // assignment runs.
            interstitialAd = new PublisherInterstitialAd(context);
            interstitialAd.setAdUnitId(AdConfig.adMobInterstitialId);

            //Register event callback
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load is only logged; nothing in this class schedules a retry from
                    // here.
                    Log.e("KZADSCOMPAT", "ADX Full ads load duoc quang cao");
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {
                    Log.e("KZADSCOMPAT", "ADX Full ads load  thanh cong ");

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {
                    Log.e("KZADSCOMPAT", "ADX Full ads dong quang cao");
                    // The reload and the count happen only when showInterstitial registered a
                    // listener; without one, the closed ad isn't replaced here.
                    if (closeListener != null) {
                        closeListener.onAdClosed();

                        // The cap is shared with FacebookAdManager through AdConfig: with
                        // maxShowCount 3 and showCount starting from 0, three closes trigger
                        // reloads and later closes don't. The request is issued before the counter
                        // increments.
                        if (AdConfig.showCount < AdConfig.maxShowCount) {
                            reloadInterstitial();
                            AdConfig.showCount++;
                        }
                    }
                }

            });


            // The initial request, made only after the listener is attached so the load callbacks
            // reach it.
            reloadInterstitial();
        }
    }

    /**
     * Requests a new interstitial unless one is already loading or loaded.
     */
    public final void reloadInterstitial() {
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows a shimmer while loading, then replaces the placeholder's content with a freshly
     * inflated ad; with an empty native id, nothing loads and AdManager.showPlaceholder(false) is
     * called instead.
     */
    public void loadNativeAd() {
        if (!AdConfig.adMobNativeId.equals("")) {
            // Precondition: context is an Activity whose current layout contains the shimmer
            // container and the ad placeholder.
            ShimmerFrameLayout shimmer = ((Activity) context).findViewById(IdResources.shimmer_container);
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmer();
            final FrameLayout placeholder = ((Activity) context).findViewById(IdResources.fl_adplaceholder);

            VideoOptions.Builder subBuilder = new VideoOptions.Builder();
            // Video in native ads starts with sound on.
            subBuilder.setStartMuted(false);
            VideoOptions options = subBuilder.build();
            NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
            builder.setVideoOptions(options);
            final NativeAdOptions adOptions = builder.build();

            // Build the native ad loader step by step
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, AdConfig.adMobNativeId);
            loaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    // The previous native ad is destroyed before the new one is stored.
                    if (AdMobManager.this.nativeAd != null) {
                        AdMobManager.this.nativeAd.destroy();
                    }
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                    AdMobManager.this.nativeAd = nativeAd;
                    // The shimmer is stopped and the ad stored even if the activity is finishing;
                    // only the view work below is skipped.
                    if (context != null && !((Activity) context).isFinishing()
                            && placeholder != null) {
                        placeholder.setVisibility(View.VISIBLE);
                        UnifiedNativeAdView adView = (UnifiedNativeAdView)
                                ((Activity) context).getLayoutInflater().inflate(LayoutResources.item_admob_native, null);
                        bindNativeAd(nativeAd, adView);
                        //display ads view
                        placeholder.removeAllViews();
                        placeholder.addView(adView);
                    }
                }
            });
            loaderBuilder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                    // On failure the shimmer is hidden and, if the activity is still alive,
                    // control of the placeholder passes to AdManager.
                    if (context != null && !((Activity) context).isFinishing()) {
                        AdManager.getInstance(context).showPlaceholder(false);
                    }
                }
            });
            loaderBuilder.withNativeAdOptions(adOptions);
            AdLoader adLoader = loaderBuilder.build();
            adLoader.loadAd(new PublisherAdRequest.Builder().build());
        } else {
            if (context != null && !((Activity) context).isFinishing()) {
                AdManager.getInstance(context).showPlaceholder(false);
            }
        }
    }

    /**
     * Maps each asset view id to its role on adView, always fills the headline, and fills each
     * optional asset only when the ad provides it, hiding its view otherwise. The layout must hold
     * views of the cast types at these ids. setNativeAd comes last, so the ad is registered with
     * views already filled.
     */
    public final void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(IdResources.ad_media));
        adView.setHeadlineView(adView.findViewById(IdResources.ad_headline));
        adView.setBodyView(adView.findViewById(IdResources.ad_body));
        adView.setCallToActionView(adView.findViewById(IdResources.ad_call_to_action));
        adView.setIconView(adView.findViewById(IdResources.ad_app_icon));
        adView.setPriceView(adView.findViewById(IdResources.ad_price));
        adView.setStarRatingView(adView.findViewById(IdResources.ad_stars));
        adView.setStoreView(adView.findViewById(IdResources.ad_store));
        adView.setAdvertiserView(adView.findViewById(IdResources.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // These assets aren't guaranteed to be in every native ad.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // The rating arrives as a Double and is narrowed to float for the RatingBar; for example,
        // 4.5 shows four and a half stars.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Rate-limited by AdConfig.reloadTime. With an interval of 30000 and a last show at
     * 100000, a show is allowed only when the time is above 130000. Exactly 130000 is still
     * blocked.
     */
    public void showInterstitial(final AdCloseListener listener) {
        if (lastShownTime + AdConfig.reloadTime < System.currentTimeMillis()) {
            // A loaded AdMob ad is shown directly; otherwise AdManager's interstitial is tried
            // with false as its second argument, and lastShownTime is updated only when that one
            // closes.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                // Stored before show() so the listener's onAdClosed reaches the caller of this
                // particular call.
                closeListener = listener;
                interstitialAd.show();
                Log.e("KZADSCOMPAT", "ADX Full ads da show quang cao");
                // The timestamp is taken when show() is called, not when the ad closes.
                lastShownTime = System.currentTimeMillis();
            } else {
                Log.e("KZADSCOMPAT", "ADX Full khong show dc chuyen qua KZADS");
                AdManager.getInstance(context).showInterstitial(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        listener.onAdClosed();
                        lastShownTime = System.currentTimeMillis();
                    }
                }, false);
            }
        } else {
            // Inside the rate-limit window the listener is called at once, so the caller continues
            // without an ad.
            listener.onAdClosed();
        }
    }


    /**
     * Called when the ad flow ends, whether an ad was shown, skipped by the rate limit, or handled
     * by the fallback.
     */
    public interface AdCloseListener {
        void onAdClosed();
    }


    /**
     * Each call rebinds the static context, even when the instance already exists.
     */
    public static AdMobManager getInstance(Context context) {
        AdMobManager.context = context;
        if (instance == null)
            instance = new AdMobManager();
        return instance;
    }
}
