package app.editor.panel;

import com.lantadex.photovideomaker.photoslideshow.module_editor.EditorActivity;

import app.editor.panel.adapter.FilterAdapter;

/**
 * FilterAdapter callback: the picked overlay, texture or gradient goes over the photo.
 */
public class BackgroundSelectionCallback implements FilterAdapter.Callback {
    public final FilterFragment owner;

    public BackgroundSelectionCallback(FilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFilterSelected(int position, int resId) {
        // icon_none (position 0) takes the overlay away.
        if (position == 0) {
            EditorActivity.getTopImageView(owner.editor).setImageDrawable(null);
        } else {
            owner.editor.loadOverlayImage(resId);
        }
    }
}
