/*
 * Click handler for an ad's open button that holds its adapter and item, and on click sends the
 * adapter's context and the item's link to AdUtils.openLink.
 */
package app.ads;

import android.view.View;

import app.ads.loader.AdUtils;
import app.ads.core.model.AdItem;

public class AdButtonClickListener implements View.OnClickListener {

    public final AdsAdapter adapter;
    public final AdItem item;

    public AdButtonClickListener(AdsAdapter adapter, AdItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AdUtils.openLink(adapter.context, item.link);
    }
}
