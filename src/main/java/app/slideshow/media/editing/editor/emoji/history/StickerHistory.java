/*
 * Keeps a sticker view for the editor's history; the constructor accepts a bitmap but stores only
 * the view.
 */
package app.slideshow.media.editing.editor.emoji.history;

import android.graphics.Bitmap;

import app.slideshow.media.editing.editor.sticker.StickerView;

/**
 * A text sticker (the bitmap it was made from is not read again, so it is not kept).
 */
public class StickerHistory {
    public final StickerView sticker;

    public StickerHistory(StickerView sticker, Bitmap bitmap) {
        this.sticker = sticker;
    }
}
