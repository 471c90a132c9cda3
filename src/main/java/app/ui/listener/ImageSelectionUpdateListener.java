/*
 * On any item click in the selection list, it only redraws the gallery of the bound activity,
 * whatever view or item was clicked.
 */
package app.ui.listener;

import android.view.View;

import app.ui.frame.ItemClickListener;

import com.lantadex.photovideomaker.photoslideshow.ui.activity.ImageSelectionActivity;

public class ImageSelectionUpdateListener implements ItemClickListener<Object> {

    public final ImageSelectionActivity activity;
    public ImageSelectionUpdateListener(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Object item) {
        activity.gallery.notifyDataSetChanged();
    }

}
