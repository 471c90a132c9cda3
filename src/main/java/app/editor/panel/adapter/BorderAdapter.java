/*
 * Lists the border drawables. A tap sends only the position to the listener, so the listener must
 * map it back to a border itself.
 */
package app.editor.panel.adapter;

import android.content.Context;

/**
 * The border strip; the tapped position goes to the listener (0 is "no border").
 */
public class BorderAdapter extends DrawableAdapter {

    public interface OnPreviewSelectedListener {
        void onPreviewSelected(int position);
    }

    public final OnPreviewSelectedListener listener;

    /** With selectFirst the first item ("no border", in effect at the start) starts selected. */
    public BorderAdapter(Context context, int[] drawables, OnPreviewSelectedListener listener, int selectedColor, int normalColor, boolean selectFirst) {
        // Starting at 0 highlights the first item before any tap. Starting at -1 leaves all items
        // unhighlighted.
        super(drawables, selectedColor, normalColor, selectFirst ? 0 : -1);
        this.listener = listener;
    }

    @Override
    public void onItemSelected(int position) {
        listener.onPreviewSelected(position);
    }
}
