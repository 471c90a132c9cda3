package app.editor.panel;

import app.editor.panel.adapter.BackgroundAdapter;

/**
 * BackgroundAdapter callback: the picked background goes behind the photo.
 */
public class BackgroundFragmentCallback implements BackgroundAdapter.Callback {
    public final BackgroundFragment fragment;

    public BackgroundFragmentCallback(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackgroundSelected(int position, int resId) {
        // icon_none (position 0) puts the photo itself back behind it.
        BackgroundFragment.getEditorActivity(fragment).loadBackground(position == 0 ? -1 : resId);
    }
}
