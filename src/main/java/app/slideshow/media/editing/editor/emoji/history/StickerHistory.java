package app.slideshow.media.editing.editor.emoji.history;

import android.graphics.Bitmap;

import app.slideshow.media.editing.editor.sticker.StickerView;

/**
 * A text sticker and the bitmap it was made from.
 */
public class StickerHistory {
    public final StickerView sticker;
    public final Bitmap bitmap;

    public StickerHistory(StickerView sticker, Bitmap bitmap) {
        this.sticker = sticker;
        this.bitmap = bitmap;
    }
}
