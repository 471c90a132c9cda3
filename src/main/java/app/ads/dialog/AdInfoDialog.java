/*
 * Shows the ad info layout as a dialog without a title bar.
 */
package app.ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import ads.LayoutResources;

/**
 * Tells the user what the in-house ad is. Back or a tap outside closes it.
 */
public class AdInfoDialog extends Dialog {

    public AdInfoDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, because the platform refuses
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutResources.dialog_ad_info);
        // A tap outside the dialog cancels it, in the same way the back button does.
        setCanceledOnTouchOutside(true);
    }
}
