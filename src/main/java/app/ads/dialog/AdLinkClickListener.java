/*
 * Opens an ad's link through AdUtils.openLink with the dialog's context; MarketAdsDialog attaches
 * it to the open-link button of its single-ad section.
 */
package app.ads.dialog;

import android.view.View;

import app.ads.core.model.AdItem;

import app.ads.loader.AdUtils;

public class AdLinkClickListener implements View.OnClickListener{
    public final MarketAdsDialog dialog;
    public final AdItem adItem;

    public AdLinkClickListener(MarketAdsDialog dialog, AdItem adItem) {
        this.dialog = dialog;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        AdUtils.openLink(dialog.context, adItem.link);
    }
}
