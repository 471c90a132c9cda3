/*
 * Opens an ad's link when its card is tapped, using the dialog's context for AdUtils.openLink;
 * MarketAdsDialog attaches it to the single-ad card container.
 */
package app.ads.dialog;

import android.view.View;

import app.ads.core.model.AdItem;

import app.ads.loader.AdUtils;

public class AdCardClickListener implements View.OnClickListener{
    public final MarketAdsDialog dialog;
    public final AdItem adItem;

    public AdCardClickListener(MarketAdsDialog dialog, AdItem adItem) {
        this.dialog = dialog;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        AdUtils.openLink(dialog.context, adItem.link);
    }
}
