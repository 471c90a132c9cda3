/*
 * Static, so every editor screen reads the same values; both stay null until something assigns
 * them.
 */
package app.slideshow.video.maker.util;

/**
 * Paths the editor shares: the photo being edited and the file the last save wrote.
 */
public class EditorConstants {
    public static String editImagePath;
    public static String newUri;
}
