/*
 * Sends every click to the static ImageSelectionActivity.onActionClick with the bound activity.
 * The clicked view itself is not used.
 */
package app.ui.listener;

import android.view.View;

import com.lantadex.photovideomaker.photoslideshow.ui.activity.ImageSelectionActivity;

public class ImageSelectionClickListener implements View.OnClickListener {
    public final ImageSelectionActivity activity;
    public ImageSelectionClickListener(ImageSelectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        ImageSelectionActivity.onActionClick(activity);
    }
}
