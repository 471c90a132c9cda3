package app.editor.panel;

import app.slideshow.video.maker.editor.adapter.FilterAdapter;

/**
 * FilterAdapter callback that only keeps the fragment; it adds no behaviour.
 */
public class BackgroundSelectionCallback implements FilterAdapter.Callback {
    public final FilterFragment owner;

    public BackgroundSelectionCallback(FilterFragment owner) {
        this.owner = owner;
    }
}
