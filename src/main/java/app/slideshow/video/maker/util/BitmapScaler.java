/*
 * Takes width then height and hands them to BitmapUtils.resize, which takes height first.
 */
package app.slideshow.video.maker.util;

import android.graphics.Bitmap;

/** Scales a picture to an exact size. */
public class BitmapScaler {

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return BitmapUtils.resize(bitmap, height, width);
    }
}
