/*
 * On a tap, stores this index as FilterFragment's selectedIndex. Only for indices 0 to 2 whose
 * textureIds array is not null does it load that array into filterAdapter, mark the category as
 * active and refresh the list; any other index changes only selectedIndex.
 */
package app.editor.panel;

import android.view.View;

public class BackgroundSelectListener implements View.OnClickListener {
    public final FilterFragment owner;
    public final int index;

    public BackgroundSelectListener(FilterFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        this.owner.selectedIndex = this.index;
        if (this.owner.selectedIndex < 3) {
            int[] images = this.owner.filterItems.get(this.index).textureIds;
            if (images != null) {
                this.owner.filterAdapter.setItems(images);
                this.owner.filterAdapter.setSelectedCategory(this.index);
                this.owner.filterAdapter.notifyDataSetChanged();
            }
        }
    }
}
