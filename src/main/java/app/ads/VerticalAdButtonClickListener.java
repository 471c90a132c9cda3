/*
 * Click handler for the open button in a vertical ad row that holds its adapter and item, and on
 * click sends the adapter's context and the item's link to AdUtils.openLink.
 */
package app.ads;

import android.view.View;

import app.ads.loader.AdUtils;
import app.ads.core.model.AdItem;

public class VerticalAdButtonClickListener implements View.OnClickListener {
    public final VerticalAdsAdapter adapter;
    public final AdItem item;

    public VerticalAdButtonClickListener(VerticalAdsAdapter adapter, AdItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AdUtils.openLink(adapter.context, item.link);
    }
}
