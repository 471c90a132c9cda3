/*
 * Dismisses the market dialog first, then passes the close on to the dialog listener's
 * closeListener, so that callback runs after the dialog is already gone.
 */
package app.ads.dialog;

import android.view.View;

import ads.DialogCloseCallback;

public class CloseClickListener implements View.OnClickListener{
    public final MarketAdsDialog dialog;

    public CloseClickListener(MarketAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MarketAdsDialog.MarketAdsListener listener = dialog.listener;
        // A null listener or a null closeListener skips the notice.
        if (listener != null) {
            DialogCloseCallback dialogCloseCallback = (DialogCloseCallback) listener;
            if (dialogCloseCallback.closeListener != null) {
                dialogCloseCallback.closeListener.onAdClosed();
            }
        }
    }
}
