/*
 * Keeps one shared ad state and decides which ads to show. parseConfig reads the downloaded item
 * list into static AdConfig settings and collects apps not yet installed, which AdLoadHandler then
 * sorts into ads, otherAds and mergedAds. showPlaceholder, showInterstitial and showExitDialog
 * read AdConfig.adType and the ads list to pick the app's own native view or dialogs, or to hand
 * off to the Facebook and AdMob managers. Every method works on the static context last passed to
 * getInstance, so getInstance must be called with the right context before the others.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ads.dialog.AdInfoDialog;
import app.ads.dialog.FullScreenAdDialog;
import app.ads.dialog.MoreAppExitDialog;
import app.ads.loader.AdUtils;
import ads2.AdMobManager;
import ads2.FacebookAdManager;
import ads2.CloseListenerAdapter;
import app.ads.core.model.AdConfig;
import app.ads.core.model.AdItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.InterstitialAd;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

public class AdManager {

    /**
     * Entries from parseConfig whose app is not installed or is disabled; appended on each parse
     * and not cleared here, so parsing twice adds duplicates.
     */
    public ArrayList<AdItem> installableAds = new ArrayList<>();
    /**
     * Copied from the matching config entry's rateEnabled; when true, showExitDialog shows its
     * dialog only once the Show_rate preference is true.
     */
    public boolean showRate = false;

    public static AdManager instance;

    /**
     * Replaced on every getInstance call; showPlaceholder casts it to Activity, and it is also
     * passed to the Facebook and AdMob managers and the dialogs.
     */
    public static Context context;

    /**
     * Milliseconds of the last type 1 interstitial shown with showAllAds; the Facebook path keeps
     * its own time on its manager.
     */
    public long lastShownTime = 0;

    /**
     * Content ads chosen by AdLoadHandler, or the whole installableAds list when none matched; the
     * native view and both dialogs draw from this list.
     */
    public ArrayList<AdItem> ads = new ArrayList<>();
    public ArrayList<AdItem> otherAds = new ArrayList<>();
    /**
     * Content ads followed by otherAds, filled only when at least one content ad was found.
     */
    public ArrayList<AdItem> mergedAds = new ArrayList<>();

    /**
     * Creates the single instance on the first call and, on every call, overwrites the static
     * context with the one given, even when the instance already exists.
     */
    public static AdManager getInstance(Context context) {
        AdManager.context = context;
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    /**
     * With showAllAds, type 1 shows the app's own native ad, types 2 and 3 ask the Facebook or
     * AdMob manager to load its native ad, and any other type returns without touching the
     * placeholder. Without showAllAds only the app's own ad is tried. The frame is hidden only
     * when the app's own ad was wanted but ads is empty.
     */
    public void showPlaceholder(boolean showAllAds) {
        // Any exception, such as a context that is not an Activity failing the cast, ends the
        // method without a trace.
        try {
            FrameLayout fl = ((Activity) context).findViewById(R.id.fl_adplaceholder);
            if (showAllAds) {
                if (AdConfig.adType == 1) {
                    if (ads != null && ads.size() > 0) {
                        fl.setVisibility(View.VISIBLE);
                        addNativeAd(fl);
                        return;
                    }

                } else if (AdConfig.adType == 2) {
                    FacebookAdManager.getInstance(context).loadNativeAd();
                    return;
                } else if (AdConfig.adType == 3) {
                    AdMobManager.getInstance(context).loadNativeAd();

                    return;
                } else {
                    // other ad types leave the placeholder untouched
                    return;
                }
            } else {
                if (ads != null && ads.size() > 0) {
                    fl.setVisibility(View.VISIBLE);
                    addNativeAd(fl);
                    return;
                }
            }
            fl.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    // Settings come from the entry whose package matches this app, as KEY:value pairs separated by ",,".
    // Entries for other apps that are not installed become installable ads.
    public final void parseConfig(ArrayList<AdItem> list, PackageManager pm) {
        for (int i = 0; i < list.size(); i++) {
            // This is contains, not equals, so any entry whose package name includes this app's
            // package name counts as this app's settings; if several match, later ones overwrite
            // earlier values.
            if (list.get(i).packageName.contains(context.getPackageName())) {
                showRate = list.get(i).rateEnabled;
                // adType selects the ad source used elsewhere: 1 the app's own items, 2 Facebook,
                // 3 AdMob, 4 to 6 no interstitial, and 6 also skips the exit dialog.
                AdConfig.adType = list.get(i).type;
                String config = list.get(i).config;
                try {
                    // A result of length 1 means the key is absent. A key at the very end with no
                    // value also gives length 1, because split drops trailing empty strings.
                    // Example: "TIMERELOAD:30000,,MAXSHOW:3" gives reloadTime 30000 and maxShowCount 3.
                    // A missing key, or a non-numeric value that throws, leaves the previous
                    // AdConfig value in place.
                    String[] tmp = config.split("TIMERELOAD:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        AdConfig.reloadTime = Integer.valueOf(tmp[0]);
                    }
                } catch (Exception ignored) {
                }

                try {
                    String[] tmp = config.split("MAXSHOW:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        AdConfig.maxShowCount = Integer.valueOf(tmp[0]);
                    }
                } catch (Exception ignored) {
                }

                try {
                    String[] tmp = config.split("FLAGADMOB:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        // Any value other than exactly true, including different case, sets
                        // flagAdmob to false.
                        if (tmp[0].equals("true"))
                            AdConfig.flagAdmob = true;
                        else
                            AdConfig.flagAdmob = false;
                    }
                } catch (Exception ignored) {
                }

                try {
                    String[] tmp = config.split("ADXBANNER:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        String adxBanner = tmp[0];
                    }
                } catch (Exception ignored) {
                }

                try {
                    String[] tmp = config.split("ADXID:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        AdConfig.adMobAppId = tmp[0];
                    }
                } catch (Exception ignored) {
                }

                try {
                    String[] tmp = config.split("ADXFULL:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        AdConfig.adMobInterstitialId = tmp[0];
                    }
                } catch (Exception ignored) {
                }

                try {
                    String[] tmp = config.split("ADXREWARD:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        String adxReward = tmp[0];
                    }
                } catch (Exception ignored) {
                }

                try {
                    String[] tmp = config.split("ADXNATIVE:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        AdConfig.adMobNativeId = tmp[0];
                    }
                } catch (Exception ignored) {
                }

                try {
                    String[] tmp = config.split("ADXNATIVEBANNER:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        String adxNativeBanner = tmp[0];
                    }
                } catch (Exception ignored) {
                }

                try {
                    String[] tmp = config.split("FBBANNER:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        String fbBanner = tmp[0];
                    }
                } catch (Exception ignored) {
                }

                try {
                    String[] tmp = config.split("FBFULL:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        AdConfig.fbInterstitialId = tmp[0];
                    }
                } catch (Exception ignored) {
                }

                try {
                    String[] tmp = config.split("FBNATIVE:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        AdConfig.fbNativeId = tmp[0];
                    }
                } catch (Exception ignored) {
                }

                try {
                    String[] tmp = config.split("FBNATIVEBANNER:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        String fbNativeBanner = tmp[0];
                    }
                } catch (Exception ignored) {
                }

                try {
                    String[] tmp = config.split("FBREWARD:");
                    if (tmp.length != 1) {
                        tmp = tmp[1].split(",,");
                        String fbReward = tmp[0];
                    }
                } catch (Exception ignored) {
                }

                // This split sits outside any try, so a null config throws out of parseConfig.
                // When the key is absent, contentAds remains the one-element array holding the
                // whole config string and is stored that way.
                String[] contentAds = config.split("CONTENTADS:");
                try {
                    if (contentAds.length != 1) {
                        String[] parts = contentAds[1].split(",,");
                        // Example: CONTENTADS:com.a,com.b,,FBFULL:x gives the part com.a,com.b and
                        // then the array [com.a, com.b].
                        contentAds = parts[0].split(",");
                    }
                } catch (Exception ignored) {
                }
                AdConfig.contentAds = contentAds;
            } else {
                // Entries not marked installable are skipped entirely, whether or not their app is
                // present.
                if (list.get(i).installable) {
                    String packageName = list.get(i).packageName;
                    boolean enabled = false;
                    // getApplicationInfo throws NameNotFoundException for an app that is not
                    // installed, leaving enabled false; an installed but disabled app is false
                    // too, so both are added.
                    try {
                        enabled = pm.getApplicationInfo(packageName, 0).enabled;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    if (!enabled) {
                        installableAds.add(list.get(i));
                    }
                }
            }
        }
    }

    /**
     * Inflates the native layout into root and fills it from one entry of ads; ads must be
     * non-empty, which both calls in showPlaceholder check first. Text and rating are set at once,
     * while a shimmer plays over the hidden content until the big image settles.
     */
    public void addNativeAd(FrameLayout root) {
        LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_kz_ads_native, root, false);
        // The view is added on each call, so calling twice stacks two ad views in the same frame.
        root.addView(adView);
        // The index is fixed once here and reused by the click handler, so the button opens the
        // link of the ad on screen.
        final int index = AdUtils.pickIndex(ads.size());

        TextView tvTitle = adView.findViewById(R.id.tvTitleAds);
        TextView tvDes = adView.findViewById(R.id.tvAdsDes);

        ImageView ivIcon = adView.findViewById(R.id.ivIconAds);

        RatingBar rb = adView.findViewById(R.id.rbRating);
        ImageView ivAds = adView.findViewById(R.id.ivAdsBig);

        Button btnOpenLink = adView.findViewById(R.id.btnOpenLink);

        btnOpenLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.openLink(AdManager.context, ads.get(index).link);
            }
        });

        adView.findViewById(R.id.ivInfoAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception while building or showing the info dialog is swallowed.
                    AdInfoDialog dialog = new AdInfoDialog(context);
                    dialog.show();
                } catch (Exception ignored) {
                }
            }
        });

        rb.setRating(ads.get(index).rating);
        tvTitle.setText(ads.get(index).title);
        tvDes.setText(ads.get(index).description);
        final ShimmerFrameLayout shimmer = adView.findViewById(R.id.shimmer_container);
        shimmer.startShimmer();

        final LinearLayout container = adView.findViewById(R.id.lrContainer);
        // INVISIBLE keeps the content's space in the layout while the shimmer covers it.
        container.setVisibility(View.INVISIBLE);

        // Returning false from a listener lets Glide still put the result or error into the
        // target; this icon listener adds no behaviour of its own.
        Glide
                .with(context.getApplicationContext())
                .load(ads.get(index).iconUrl)
                .apply(new RequestOptions().centerCrop().skipMemoryCache(true).priority(Priority.HIGH).dontAnimate().dontTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(ivIcon);

        // the content is revealed once the big image has loaded or failed
        Glide
                .with(context.getApplicationContext())
                .load(ads.get(index).imageUrl)
                .apply(new RequestOptions().centerCrop().skipMemoryCache(true).priority(Priority.HIGH).dontAnimate().dontTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load still reveals the content, so a bad image URL leaves the
                        // text and icon showing rather than an endless shimmer.
                        shimmer.setVisibility(View.GONE);
                        shimmer.stopShimmer();
                        container.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        shimmer.setVisibility(View.GONE);
                        shimmer.stopShimmer();
                        container.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(ivAds);

    }

    /**
     * Shows a full-screen ad for the configured adType or, when nothing is shown, usually calls
     * the listener at once so the caller can carry on. With showAllAds, type 1 uses the app's own
     * dialog behind count and time gates, 2 tries Facebook then AdMob, 3 defers to AdMob, and 4 to
     * 6 skip. Without it only the app's own dialog is tried. The listener may be null.
     */
    public void showInterstitial(AdCloseListener listener, boolean showAllAds) {
        Dialog dialog;
        if (showAllAds) {
            // An adType outside 1 to 6 matches no case, so nothing is shown and the listener is
            // not called.
            switch (AdConfig.adType) {
                case 1:
                    // Three gates must all pass: at least one ad, fewer shows than maxShowCount,
                    // and reloadTime milliseconds since lastShownTime; each failing gate calls the
                    // listener directly.
                    if (ads != null && ads.size() > 0) {
                        if (AdConfig.showCount < AdConfig.maxShowCount) {
                            // Example: reloadTime 30000 and lastShownTime 100000 give 130000, so a
                            // call at 120000 fails and one at 130001 passes; with lastShownTime 0
                            // the first call passes.
                            if (lastShownTime + AdConfig.reloadTime < System.currentTimeMillis()) {
                                // Stamped before the dialog shows, so the reload window counts
                                // from display, not from when it closes.
                                lastShownTime = System.currentTimeMillis();
                                // The dialog receives the whole ads list, not only one item.
                                dialog = new FullScreenAdDialog(context, ads, new FullScreenAdDialog.Callback() {
                                    @Override
                                    public void onAction() {

                                        // showCount grows only when the dialog calls onAction, so
                                        // a dialog that never calls it does not count toward
                                        // maxShowCount.
                                        AdConfig.showCount++;
                                        if (listener != null)
                                            listener.onAdClosed();
                                    }
                                });
                                dialog.getWindow(

                                ).getAttributes().windowAnimations = R.style.DialogTheme;
                                dialog.show();

                                return;
                            } else if (listener != null)
                                listener.onAdClosed();
                        } else if (listener != null)
                            listener.onAdClosed();
                    } else if (listener != null)
                        listener.onAdClosed();
                    break;

                case 2: {
                    FacebookAdManager fbManager = FacebookAdManager.getInstance(context);
                    FacebookAdManager.FbAdCloseListener fbListener = new FacebookAdManager.FbAdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            if (listener != null)
                                listener.onAdClosed();
                        }
                    };
                    // Stored on the shared Facebook manager before any check, replacing whatever
                    // listener it held, and also wrapped for the AdMob fallback.
                    fbManager.closeListener = fbListener;
                    // This gate uses the Facebook manager's own lastShownTime, not this class's
                    // field.
                    if (fbManager.lastShownTime + AdConfig.reloadTime < System.currentTimeMillis()) {
                        InterstitialAd interstitialAd = fbManager.interstitialAd;
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            fbManager.interstitialAd.show();
                            // Stamped only when a Facebook ad was shown; the AdMob fallback leaves
                            // it unchanged, so the next call may try Facebook again at once.
                            fbManager.lastShownTime = System.currentTimeMillis();
                            break;
                        }
                        // no Facebook ad ready: fall back to AdMob
                        AdMobManager.getInstance(FacebookAdManager.context).showInterstitial(new CloseListenerAdapter(fbManager, fbListener));
                        break;
                    }
                    // Still inside the reload window: nothing is shown and the caller's listener
                    // runs at once.
                    fbListener.onAdClosed();
                    break;
                }
                case 3: {
                    // No count or time gate is applied here for type 3; whether and when the
                    // listener runs is left to the AdMob manager.
                    AdMobManager.getInstance(context).
                            showInterstitial(new AdMobManager.AdCloseListener() {
                                @Override
                                public void onAdClosed() {
                                    if (listener != null)
                                        listener.onAdClosed();
                                }
                            });
                    break;
                }
                // Types 4 to 6 show no interstitial and return control to the caller straight
                // away.
                case 4: {
                    if (listener != null)
                        listener.onAdClosed();
                    break;
                }
                case 5: {
                    if (listener != null)
                        listener.onAdClosed();
                    break;
                }
                case 6:
                    if (listener != null)
                        listener.onAdClosed();
                    break;
            }
        } else {
            // Without showAllAds the adType and the reload window are ignored; only a non-empty
            // ads list and the show count are checked, and lastShownTime is not updated.
            if (ads != null && ads.size() > 0) {
                if (AdConfig.showCount < AdConfig.maxShowCount) {

                    dialog = new FullScreenAdDialog(context, ads, new FullScreenAdDialog.Callback() {
                        @Override
                        public void onAction() {

                            AdConfig.showCount++;
                            if (listener != null)
                                listener.onAdClosed();
                        }
                    });
                    dialog.getWindow(

                    ).getAttributes().windowAnimations = R.style.DialogTheme;
                    dialog.show();

                    return;
                } else if (listener != null)
                    listener.onAdClosed();
            } else if (listener != null)
                listener.onAdClosed();
        }
    }

    /**
     * Callback run when the caller may continue, whether an ad was shown and closed or skipped.
     */
    public interface AdCloseListener {
        void onAdClosed();
    }


    /**
     * With adType 6 or no ads the activity finishes at once. Otherwise the more-apps dialog shows
     * when showRate is false, or when it is true and the Show_rate preference is true; in the
     * remaining case the activity finishes.
     */
    public void showExitDialog() {
        if (AdConfig.adType != 6 && ads != null && ads.size() > 0) {
            if (!showRate) {
                MoreAppExitDialog dialog = new MoreAppExitDialog(context, ads);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                dialog.show();
            } else if (PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("Show_rate", false)) {
                MoreAppExitDialog dialog = new MoreAppExitDialog(context, ads);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                dialog.show();
            } else
                AdUtils.finishActivity(context);
        } else
            AdUtils.finishActivity(context);
    }
}
