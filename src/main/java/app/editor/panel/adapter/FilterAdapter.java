/*
 * Lists the drawables of one filter group at a time. The tapped item is highlighted only while its
 * own group is listed, so the same position in another group does not light up.
 */
package app.editor.panel.adapter;

import android.content.Context;
import android.graphics.Color;

/**
 * The strip of the chosen filter group (overlays, textures, gradients). The selection is shown
 * only while the group it was made in is listed.
 */
public class FilterAdapter extends DrawableAdapter {

    public interface Callback {
        /** position 0 is icon_none in every group. */
        void onFilterSelected(int position, int resId);
    }

    public final Callback callback;
    /** The group listed now (the one selected in the group row), and the group of the pick. */
    public int selectedCategory;
    public int pickCategory;

    public FilterAdapter(Context context, int[] items, Callback callback) {
        super(items, Color.WHITE, Color.TRANSPARENT, -1);
        this.callback = callback;
    }

    public void setSelectedCategory(int category) {
        this.selectedCategory = category;
    }

    @Override
    public boolean isSelected(int position) {
        // Both categories start at 0. For example, after a tap on position 3 in group 2,
        // pickCategory becomes 2. Listing group 0 then shows nothing highlighted, and switching
        // back to group 2 highlights position 3 again.
        return pickCategory == selectedCategory && super.isSelected(position);
    }

    @Override
    public void onItemSelected(int position) {
        // The group is recorded before the callback runs, so a redraw started by the callback
        // already highlights the pick.
        pickCategory = selectedCategory;
        callback.onFilterSelected(position, items[position]);
    }
}
