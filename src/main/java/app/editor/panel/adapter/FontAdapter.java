/*
 * Shows each font file as a text sample set in that font. The tapped position, an index into
 * fonts, goes to the listener.
 */
package app.editor.panel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.lantadex.photovideomaker.photoslideshow.R;

/**
 * The fonts of the assets' font folder, each shown as a sample; the tapped position goes to the
 * listener.
 */
public class FontAdapter extends ItemSelection {
    public final Context context;
    public final String[] fonts;
    public final Listener listener;

    public FontAdapter(Context context, String[] fonts, Listener listener, int selectedColor, int normalColor) {
        // The item layout's content view must be a TextView, because bind casts to it.
        super(R.layout.item_editor_text, selectedColor, normalColor, -1);
        this.context = context;
        this.fonts = fonts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    /**
     * The typeface is loaded from assets/font/ by file name on every bind, so a missing file
     * throws when its item is drawn.
     */
    @Override
    public void bind(View content, int position) {
        ((TextView) content).setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + fonts[position]));
    }

    @Override
    public void onItemSelected(int position) {
        listener.onSelected(position);
    }
}
