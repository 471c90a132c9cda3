/*
 * Static File constants under one root on external storage, fixed when the class loads, plus
 * helpers that make or delete folders and format millisecond times as clock text.
 */
package app.util;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's working folders (the ones StorageActivity creates) and small file and time helpers.
 */
public class FileUtils {

    public static final File root = new File(Environment.getExternalStorageDirectory(), "PhotoVideoMaker");
    /** Rendered theme frames, one sub-folder per theme. */
    public static final File imageDirectory = new File(root, ".Images");
    /** Scratch files of the video being made: the trimmed music and the frame list. */
    public static final File tempDirectory = new File(root, ".VideoTMP");
    /** Made videos. */
    public static final File videoDirectory = new File(root, "MyVideos");
    /** The chosen frame, scaled to the video size, laid over every picture. */
    public static final File frameFile = new File(new File(root, ".Frames"), "frame.png");

    public static File getThemeFolder(String theme) {
        File folder = new File(imageDirectory, theme);
        // mkdirs also makes missing parents, so the folder exists however much of the tree was
        // there before.
        folder.mkdirs();
        return folder;
    }

    /** Deletes a folder with all it holds. */
    public static boolean deleteFolder(File folder) {
        // listFiles gives null for a plain file, so the same call deletes single files; only the
        // result of the top delete is returned.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        return folder.delete();
    }

    public static boolean deleteFile(File file) {
        // False for a missing file, without trying to delete.
        return file.exists() && file.delete();
    }

    public static boolean delete(File file) {
        return deleteFolder(file);
    }

    /** "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            // Example: 3725000 ms is 3725 s, giving 1:02:05; 125000 ms gives 2:05.
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** "mm:ss" of a player position. */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        // Minutes are not capped at an hour: 6000000 ms gives 100:00.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
