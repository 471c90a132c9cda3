/*
 * Adapts the market-ads dialog's close event to an AdManager close listener, calling it on close
 * and doing nothing when it is null.
 */
package ads;

import app.ads.dialog.MarketAdsDialog;

public class DialogCloseCallback implements MarketAdsDialog.MarketAdsListener {

    public final AdManager.AdCloseListener closeListener;

    public DialogCloseCallback(AdManager adManager, AdManager.AdCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onDialogClosed() {
        if (closeListener != null) {
            closeListener.onAdClosed();
        }
    }
}
