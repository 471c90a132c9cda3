/*
 * Wraps AdManager for one activity: canShowAd only reads AdConfig and the manager's state, and
 * showAd asks the manager for an interstitial with no close listener.
 */
package slideshow.maker.app.core.util;

import android.app.Activity;

import ads.AdManager;
import app.ads.core.model.AdConfig;

/**
 * Decides whether a home-screen tap first shows an in-house interstitial.
 */
public class AdHelper {
    public final Activity activity;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * An ad is due when AdManager would show its in-house interstitial now: ad type 1, ads
     * loaded, under the show cap and past the reload time.
     */
    public boolean canShowAd() {
        AdManager adManager = AdManager.getInstance(activity);
        return AdConfig.adType == 1 && adManager.ads != null && adManager.ads.size() > 0
                && AdConfig.showCount < AdConfig.maxShowCount
                && adManager.lastShownTime + AdConfig.reloadTime < System.currentTimeMillis();
    }

    public void showAd() {
        AdManager.getInstance(activity).showInterstitial(null, true);
    }
}
