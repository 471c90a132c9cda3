/*
 * Base class for strips of drawable resource ids, each shown in the ImageView of the shared item
 * layout. Subclasses decide what a tap does.
 */
package app.editor.panel.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lantadex.photovideomaker.photoslideshow.R;

/**
 * A strip of drawables (borders, overlays, backgrounds, emoji); setItems swaps the list shown.
 */
public abstract class DrawableAdapter extends ItemSelection {
    /**
     * The drawable ids, in the order they are shown.
     */
    public int[] items;

    public DrawableAdapter(int[] items, int selectedColor, int normalColor, int selectedPosition) {
        super(R.layout.item_editor_image, selectedColor, normalColor, selectedPosition);
        this.items = items;
    }

    /**
     * setItems swaps the array without notifying the RecyclerView. The strip changes only after a
     * notify call or the next rebind.
     */
    public void setItems(int[] items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void bind(View content, int position) {
        ((ImageView) content).setImageResource(items[position]);
    }
}
