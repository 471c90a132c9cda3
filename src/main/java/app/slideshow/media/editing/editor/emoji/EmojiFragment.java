/*
 * Shows the emoji panel as a horizontal strip of twelve sticker drawables. Tapping one passes its
 * drawable id to the hosting EditorActivity's addImageSticker, which puts it on the photo. show
 * sets the fragment's own shown flag and reveals it through its fragment manager. The fragment
 * must therefore be attached, and its activity must be an EditorActivity, because the tap handler
 * casts to it.
 */
package app.slideshow.media.editing.editor.emoji;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.module_editor.EditorActivity;

import app.editor.panel.EditorStrips;
import app.editor.panel.adapter.DrawableAdapter;

/**
 * Emoji panel: a strip of sticker drawables; a tap adds that one to the photo as a sticker.
 */
public class EmojiFragment extends Fragment {
    /**
     * The adapter reads these ids by position, so their order here is the order on screen.
     */
    public static final int[] EMOJIS = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3,
            R.drawable.emoji_4, R.drawable.emoji_5, R.drawable.emoji_6, R.drawable.emoji_7,
            R.drawable.emoji_8, R.drawable.emoji_9, R.drawable.emoji_10, R.drawable.emoji_11, R.drawable.emoji_12};
    public boolean shown;

    public boolean isShown() {
        return shown;
    }

    public void show() {
        shown = true;
        // requireFragmentManager throws IllegalStateException when the fragment is not attached.
        // The shown flag is set before the transaction, and the transaction itself runs later, not
        // at commit.
        requireFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).show(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of fragment_emoji must be the RecyclerView itself, because the inflated view is
        // cast to it and returned as the fragment's view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_emoji, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Starting at -1 leaves every emoji unhighlighted. After a tap, the last emoji added stays
        // highlighted on white.
        recyclerView.setAdapter(new DrawableAdapter(EMOJIS, Color.WHITE, Color.TRANSPARENT, -1) {
            @Override
            public void onItemSelected(int position) {
                ((EditorActivity) getActivity()).addImageSticker(items[position]);
            }
        });
        // The strip keeps a fixed size, so its layout does not depend on the twelve items it
        // lists.
        EditorStrips.setUp(recyclerView);
        return recyclerView;
    }
}
