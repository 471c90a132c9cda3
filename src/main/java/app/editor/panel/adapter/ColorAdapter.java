/*
 * Shows a fixed palette of twelve colours as colour swatches. A tap hands the colour value itself,
 * not its position, to the listener.
 */
package app.editor.panel.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lantadex.photovideomaker.photoslideshow.R;

/**
 * The text colours; the tapped colour goes to the listener.
 */
public class ColorAdapter extends ItemSelection {
    /**
     * The opaque 0xFF... entries are written as ARGB literals. The strip shows the colours in
     * array order, and getItemCount follows the array length.
     */
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA, 0xFFFF9800, 0xFF9C27B0, 0xFF795548, Color.GRAY};
    public final Listener listener;

    public ColorAdapter(Listener listener, int selectedColor, int normalColor) {
        super(R.layout.item_editor_image, selectedColor, normalColor, -1);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    @Override
    public void bind(View content, int position) {
        ((ImageView) content).setImageDrawable(new ColorDrawable(COLORS[position]));
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes COLORS, so the listener receives an ARGB int, for example Color.RED for
        // the third item.
        listener.onSelected(COLORS[position]);
    }
}
