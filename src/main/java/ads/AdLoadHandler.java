/*
 * Receives the loaded ad item list, has AdManager parse it, then sorts the installable ads into
 * content ads and the rest before preloading an interstitial for the chosen network. It writes
 * straight into the shared AdManager lists and reads static AdConfig fields. AdManager.context
 * must already be set through AdManager.getInstance before onAdsLoaded runs.
 */
package ads;

import android.content.pm.PackageManager;

import app.ads.loader.AdsLoader;
import app.ads.loader.AdUtils;
import ads2.AdMobManager;
import ads2.FacebookAdManager;
import app.ads.core.model.AdConfig;
import app.ads.core.model.AdItem;

import java.util.ArrayList;
import java.util.Collections;

public class AdLoadHandler implements AdsLoader.AdsListener {
    /**
     * Shared AdManager whose lists this handler fills; the handler keeps no ad state of its own.
     */
    public final AdManager adManager;

    public AdLoadHandler(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdsLoaded(ArrayList<AdItem> list) {
        AdUtils.initUtils(AdManager.context);

        PackageManager pm = AdManager.context.getPackageManager();

        if (list != null) {
            adManager.parseConfig(list, pm);
        }

        // The lists are appended to and never cleared here, so a second load adds to what the
        // first left behind.
        if (list != null && list.size() > 0) {
            // Shuffling first makes the order inside ads and otherAds random on each load.
            Collections.shuffle(adManager.installableAds);
            // split installable ads into content ads and the rest
            for (int i = 0; i < adManager.installableAds.size(); i++) {
                // The else pairs with the isContentAd check, so when contentAds is null an entry
                // goes into neither list.
                if (AdConfig.contentAds != null)
                    if (AdUtils.isContentAd(AdConfig.contentAds, adManager.installableAds.get(i).packageName)) {
                        adManager.ads.add(adManager.installableAds.get(i));
                    } else
                        adManager.otherAds.add(adManager.installableAds.get(i));

            }

            // With no content ads, ads becomes the same list object as installableAds and
            // mergedAds stays unfilled; otherwise mergedAds holds content ads first, then the
            // rest.
            if (adManager.ads != null && adManager.ads.size() == 0) {
                adManager.ads = adManager.installableAds;
            } else {
                adManager.mergedAds.addAll(adManager.ads);
                adManager.mergedAds.addAll(adManager.otherAds);
            }
        }

        // Runs even when list is null, using whatever adType is already set.
        if (AdConfig.adType == 2) {
            FacebookAdManager.getInstance(AdManager.context).loadInterstitial();
        } else if (AdConfig.adType == 3) {
            AdMobManager.getInstance(AdManager.context).loadInterstitial();
        }
    }
}
