/*
 * An enum whose constants each override drawPassage, so each is its own anonymous subclass; a
 * caller draws one step of a passage by passing the outgoing and incoming photos and a progress
 * from 0 to 1. toString gives the display name, while Enum.name() still gives the constant name
 * such as FADE.
 */
package b.app.core.base.data.video.theme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lantadex.photovideomaker.photoslideshow.R;

/**
 * The video's themes: each has a preview picture, a name (also the name of its frame folder) and
 * its way of passing from one photo to the next.
 */
public enum ThemeFrame {
    FADE("Fade", R.drawable.theme_fade) {
        @Override
        public void drawPassage(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            Paint paint = new Paint();
            canvas.drawBitmap(from, 0, 0, null);
            // Example: progress 0.5 gives alpha 127 over the fully drawn outgoing photo.
            paint.setAlpha((int) (255 * progress));
            canvas.drawBitmap(to, 0, 0, paint);
        }
    },
    SLIDE("Slide", R.drawable.theme_slide) {
        @Override
        public void drawPassage(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            // Both move left together: on a 720-wide canvas at progress 0.25, dx is 180, so the
            // incoming photo starts at x 540.
            float dx = canvas.getWidth() * progress;
            canvas.drawBitmap(from, -dx, 0, null);
            canvas.drawBitmap(to, canvas.getWidth() - dx, 0, null);
        }
    },
    ZOOM("Zoom", R.drawable.theme_zoom) {
        @Override
        public void drawPassage(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            float w = canvas.getWidth(), h = canvas.getHeight();
            canvas.drawBitmap(from, 0, 0, null);
            // The incoming photo grows from the centre: at 0.5 on 720 x 720 it fills 180..540 both
            // ways.
            canvas.drawBitmap(to, null, new RectF(w * (1 - progress) / 2, h * (1 - progress) / 2,
                    w * (1 + progress) / 2, h * (1 + progress) / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    },
    WIPE("Wipe", R.drawable.theme_wipe) {
        @Override
        public void drawPassage(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            canvas.drawBitmap(from, 0, 0, null);
            canvas.save();
            // The clip grows from the top, so at 0.5 only the top half of the incoming photo
            // shows; save and restore keep the clip off later drawing.
            canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight() * progress);
            canvas.drawBitmap(to, 0, 0, null);
            canvas.restore();
        }
    };

    private final String name;
    private final int previewId;

    ThemeFrame(String name, int previewId) {
        this.name = name;
        this.previewId = previewId;
    }

    public int getPreviewId() {
        return previewId;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Draws the passage from one photo to the next, both of the canvas size, at progress 0..1. */
    public abstract void drawPassage(Canvas canvas, Bitmap from, Bitmap to, float progress);
}
