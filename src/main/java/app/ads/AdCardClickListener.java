package app.ads;

import android.view.View;

import app.ads.loader.AdUtils;
import app.ads.core.model.AdItem;

/**
 * Opens the item's link when the whole card is tapped. The item is fixed at bind time.
 */
public class AdCardClickListener implements View.OnClickListener {
    public final AdsAdapter adapter;
    public final AdItem item;

    public AdCardClickListener(AdsAdapter adapter, AdItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AdUtils.openLink(adapter.context, item.link);
    }
}
