/*
 * Removes one image from the selection on the selection screen, then tells the optional listener
 * and rebinds the whole list. In edit mode it first lowers App.minPos to the entry before the
 * removed one. When the selection is left with three or fewer images in edit mode, it also shows a
 * warning toast.
 */
package app.ui.frame;

import android.view.View;
import android.widget.Toast;

import b.app.core.base.data.entity.ImageItem;

public class ImageRemoveClickListener implements View.OnClickListener {
    
    public final int position;
    public final ImageItem item;
    public final ImageSelectionAdapter selection;

    public ImageRemoveClickListener(ImageSelectionAdapter selection, ImageItem item, int position) {
        this.selection = selection;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        selection.app.getSelectedImages().indexOf(item);
        if (selection.activity.isEditMode) {
            // For example, removing position 4 with minPos 10 sets minPos to 3, and removing
            // position 0 gives 0, so the value never goes negative.
            selection.app.minPos = Math.min(selection.app.minPos, Math.max(0, position - 1));
        }

        selection.app.removeSelectedImage(position);
        if (selection.listener != null)
            selection.listener.onItemClick(v, item);
        if (selection.needsMoreImages()) {
            Toast.makeText(selection.activity,
                    "At least 3 images require \nif you want to remove this images than add more images.",
                    Toast.LENGTH_LONG)
                    .show();
        }
        selection.notifyDataSetChanged();
    }
}
