/*
 * Pager callback holding the dialog; MarketAdsDialog hands one to AdsPagerAdapter for its top ads.
 */
package app.ads.dialog;

import app.ads.AdsPagerAdapter;

public class AdPagerListener implements AdsPagerAdapter.AdsPagerCallback{
    public final MarketAdsDialog dialog;

    public AdPagerListener(MarketAdsDialog dialog) {
        this.dialog = dialog;
    }
}
