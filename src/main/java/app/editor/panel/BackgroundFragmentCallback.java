package app.editor.panel;

import app.slideshow.video.maker.editor.adapter.BackgroundAdapter;

/**
 * BackgroundAdapter callback that only keeps the fragment; it adds no behaviour.
 */
public class BackgroundFragmentCallback implements BackgroundAdapter.Callback {
    public final BackgroundFragment fragment;

    public BackgroundFragmentCallback(BackgroundFragment fragment) {
        this.fragment = fragment;
    }
}
