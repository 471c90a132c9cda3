/*
 * Loads Facebook Audience Network interstitial and native ads through a singleton with a static
 * context, falling back to AdMobManager when an id is empty or a load fails. loadInterstitial
 * attaches a listener that notifies closeListener on dismissal and reloads while
 * AdConfig.showCount is under maxShowCount, a cap shared with AdMobManager. loadNativeAd shows a
 * shimmer; on success, populateNativeAd inflates the ad layout into the native ad container and
 * registers its clickable views. closeListener is not assigned within this class, and
 * lastShownTime is written by CloseListenerAdapter.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;

import ads.AdManager.AdCloseListener;
import ads.IdResources;
import ads.LayoutResources;
import app.ads.core.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdManager {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    public static FacebookAdManager instance;
    /**
     * Replaced on every getInstance call; the load methods cast it to Activity.
     */
    public static Context context;

    /**
     * Replaced on every loadInterstitial call, with the previous object destroyed first.
     */
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    /**
     * Set by populateNativeAd to the container view it fills.
     */
    public NativeAdLayout nativeAdLayout;
    /** An AdCloseListener under the Facebook side's name. */
    public FbAdCloseListener closeListener;

    public long lastShownTime = 0;


    /**
     * Each call replaces the static context, even when the instance already exists.
     */
    public static FacebookAdManager getInstance(Context context) {
        FacebookAdManager.context = context;
        if (instance == null) {
            instance = new FacebookAdManager();
        }
        return instance;
    }

    /**
     * With an empty id, the AdMob interstitial is loaded instead, but only while the activity is
     * alive.
     */
    public void loadInterstitial() {
        if (!AdConfig.fbInterstitialId.equals("")) {
            // The previous ad is released before a new one takes its place.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(context, AdConfig.fbInterstitialId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    //interstitial ads was closed
                    if (closeListener != null) {
                        // A reload happens only when a close listener is set, and it counts toward
                        // the showCount cap shared with AdMobManager.
                        closeListener.onAdClosed();
                        if (AdConfig.showCount < AdConfig.maxShowCount) {
                            interstitialAd.loadAd();
                            AdConfig.showCount++;
                        }
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("KZADSCOMPAT", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    //fall back to AdMob
                    if (AdConfig.showCount < AdConfig.maxShowCount) {
                        if (context != null && !((Activity) context).isFinishing()) {
                            AdMobManager.getInstance(context).loadInterstitial();
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("KZADSCOMPAT", "Interstitial onAdLoaded!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("KZADSCOMPAT", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("KZADSCOMPAT", "Interstitial ad impression logged!");
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("KZADSCOMPAT", "Interstitial ad displayed.");
                }

            });

            // Starts the first request after the listener is attached.
            interstitialAd.loadAd();
        } else {
            if (context != null && !((Activity) context).isFinishing()) {
                AdMobManager.getInstance(context).loadInterstitial();
            }
        }
    }

    /**
     * Each call destroys the current native ad and starts a new one; an empty id goes straight to
     * AdMob's native loader.
     */
    public void loadNativeAd() {
        if (!AdConfig.fbNativeId.equals("")) {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            // Precondition: context is an Activity showing both the shimmer and the native ad
            // container. Both are final so the listener can use them.
            final ShimmerFrameLayout shimmer = ((Activity) context).findViewById(IdResources.shimmer_container);
            final FrameLayout container = ((Activity) context).findViewById(IdResources.native_ad_container);
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmer();
            nativeAd = new NativeAd(context, AdConfig.fbNativeId);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e("KZADSCOMPAT", "FB Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e("KZADSCOMPAT", "FB Native ad failed to load: " + adError.getErrorMessage());
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                    // The Facebook container is already hidden; any exception from the AdMob
                    // fallback is swallowed so that it doesn't escape this callback.
                    try {
                        if ((Activity) context != null) {
                            AdMobManager.getInstance(context).loadNativeAd();
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                    if (nativeAd == null || nativeAd != ad) {
                        // Ignore callbacks for an ad that is no longer the current one
                        return;
                    }
                    // Inflate Native Ad into Container
                    try {
                        // This checks only that context isn't null. A rendering exception is
                        // logged, and the container's visibility is left unchanged.
                        if ((Activity) context != null) {
                            populateNativeAd(nativeAd);
                            container.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        Log.e("KZADSCOMPAT", "FB Native ad could not be shown", e);
                        return;
                    }
                    Log.d("KZADSCOMPAT", "FB Native ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("KZADSCOMPAT", "FB Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("KZADSCOMPAT", "FB Native ad impression logged!");
                }
            };

            nativeAd.setAdListener(nativeAdListener);
            nativeAd.loadAd();
        } else {
            if ((Activity) context != null) {
                AdMobManager.getInstance(context).loadNativeAd();
            }
        }
    }

    /**
     * Rebuilds the ad UI on each call: it replaces the container's child with a fresh layout,
     * resets the AdChoices view, fills the text fields, and registers the title and call-to-action
     * as clickable.
     */
    public final void populateNativeAd(NativeAd nativeAd) {
        // Drops any earlier view registration before registerViewForInteraction runs at the end.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = ((Activity) context).findViewById(IdResources.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(LayoutResources.item_fb_ads_native, nativeAdLayout, false);

        // Inflated with attachToRoot false and added explicitly here, in place of an earlier ad.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = ((Activity) context).findViewById(IdResources.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        // Cleared first so repeated calls don't stack AdChoices icons; the new view is inserted at
        // index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(IdResources.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(IdResources.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(IdResources.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(IdResources.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(IdResources.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(IdResources.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(IdResources.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The text is set even when the button is hidden; only visibility follows hasCallToAction.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.GONE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Extends ads.AdManager.AdCloseListener rather than AdMobManager.AdCloseListener, and
     * CloseListenerAdapter bridges it to the latter.
     */
    public interface FbAdCloseListener extends AdCloseListener {
    }
}
