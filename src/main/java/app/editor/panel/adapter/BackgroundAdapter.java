/*
 * Lists the background drawables of one category. A tap sends the position and its drawable id to
 * the callback.
 */
package app.editor.panel.adapter;

import android.content.Context;
import android.graphics.Color;

/**
 * The background strip of the chosen category; the tapped item goes to the callback.
 */
public class BackgroundAdapter extends DrawableAdapter {

    public interface Callback {
        /** position 0 is icon_none in every category. */
        void onBackgroundSelected(int position, int resId);
    }

    public final Callback callback;

    public BackgroundAdapter(Context context, int[] items, Callback callback) {
        // Selected items are drawn on white and the others on transparent. With -1, nothing is
        // highlighted until the first tap.
        super(items, Color.WHITE, Color.TRANSPARENT, -1);
        this.callback = callback;
    }

    @Override
    public void onItemSelected(int position) {
        // The id is read from items as it is at tap time, so a category swapped in through
        // setItems reports its own drawables.
        callback.onBackgroundSelected(position, items[position]);
    }
}
