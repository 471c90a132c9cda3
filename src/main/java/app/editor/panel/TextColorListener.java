/*
 * Applies a pick from the color strip: onSelected receives a color value rather than a position,
 * sets it as the text input's color and invalidates the view so it redraws.
 */
package app.editor.panel;

import app.editor.panel.adapter.ItemSelection;

public class TextColorListener implements ItemSelection.Listener {

    public final AddTextFragment fragment;

    public TextColorListener(AddTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int color) {
        fragment.textInput.setTextColor(color);
        fragment.textInput.invalidate();
    }
}
