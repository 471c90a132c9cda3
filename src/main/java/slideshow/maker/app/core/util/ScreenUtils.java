/*
 * Screen metrics are held as mutable statics, set from the system display metrics when the class
 * loads.
 */
package slideshow.maker.app.core.util;

import android.content.res.Resources;

/**
 * The screen's size in pixels (MainActivity sets it again from its window) and the side of the
 * editor's square, which is the screen's width.
 */
public class ScreenUtils {

    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    /**
     * Copied at class load, so a later change to screenWidth leaves size as it was unless size is
     * set too.
     */
    public static int size = screenWidth;
}
