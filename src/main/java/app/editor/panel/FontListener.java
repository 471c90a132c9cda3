/*
 * Applies the font picked in the font strip: the position indexes the fragment's fontNames, and
 * the matching file under assets "font/" is loaded as a Typeface and set on the text input.
 */
package app.editor.panel;

import android.graphics.Typeface;

import app.editor.panel.adapter.ItemSelection;

public class FontListener implements ItemSelection.Listener {

    public final AddTextFragment fragment;

    public FontListener(AddTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int position) {
        String fontName = fragment.fontNames[position];
        Typeface typeface = Typeface.createFromAsset(fragment.getActivity().getAssets(), "font/" + fontName);
        fragment.textInput.setTypeface(typeface);
    }
}
