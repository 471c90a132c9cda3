package app.ui.listener;

import android.view.View;

import app.ui.frame.ItemClickListener;

import com.lantadex.photovideomaker.photoslideshow.ui.activity.ImageSelectionActivity;

public class ImageSelectionSelectListener implements ItemClickListener<Object> {
    public final ImageSelectionActivity activity;
    public ImageSelectionSelectListener(ImageSelectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(View view, Object item) {
        // The count shows the current selection size before the gallery's notifyDataSetChanged is called. The
        // clicked item is ignored.
        activity.countText.setText(String.valueOf(activity.selection.getSelectedImages().size()));
        activity.gallery.notifyDataSetChanged();
    }
}
