/*
 * An Application subclass that publishes itself through two static fields in onCreate and keeps
 * the app's shared state in instance fields. loadMedia queries MediaStore images on the calling
 * thread into a LinkedHashMap keyed by folder name, then calls the MediaCallback; the selection
 * methods keep each ImageItem's selectionNumber equal to its place and raise the static
 * imagesChanged flag.
 */
package com.lantadex.photovideomaker.photoslideshow.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.media.MediaCallback;
import b.app.core.base.data.entity.ImageItem;
import b.app.core.base.data.video.theme.ThemeFrame;

/**
 * The application: holds the device's images by folder, the photos chosen for the video and the
 * video's settings, for every screen to share.
 */
public class App extends Application {

    /**
     * Null until onCreate runs; both static fields then point at the same object.
     */
    public static App instance;
    /** The media loader is the application itself. */
    public static App mediaLoader;

    public static boolean isEditMode;
    public static boolean imagesChanged;
    public static int frameWidth = 720;
    public static int frameHeight = 720;

    /**
     * Lowest selection index from which frames must be rebuilt; Integer.MAX_VALUE means none yet.
     */
    public int minPos = Integer.MAX_VALUE;
    public ThemeFrame selectedTheme = ThemeFrame.FADE;
    /** The trimmed music of the video, or null for none. */
    public String musicPath;
    /** Paths of the rendered frames of the video, in order. */
    public final ArrayList<String> videoImages = new ArrayList<>();

    private final Map<String, List<ImageItem>> folders = new LinkedHashMap<>();
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private String selectedFolder = "";
    /**
     * Starts as the theme's display name, Fade; currentTheme and selectedTheme are separate, and
     * changing one does not change the other.
     */
    private String currentTheme = selectedTheme.toString();
    private MediaCallback callback;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mediaLoader = this;
    }

    public static boolean isServiceRunning(Context context, Class<?> service) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name among the services ActivityManager reports as
        // running.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void setCallback(MediaCallback callback) {
        this.callback = callback;
    }

    /** Reads the device's images, newest first, into folders by their folder name; then tells the callback. */
    public void loadMedia() {
        folders.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                item.name = cursor.getString(1);
                // Keys keep the order of first insertion and rows come newest first, so the folder
                // holding the newest photo is listed first.
                if (!folders.containsKey(item.name)) {
                    folders.put(item.name, new ArrayList<ImageItem>());
                }
                folders.get(item.name).add(item);
            }
            cursor.close();
        }
        // The callback runs even when the query gives null, with folders left empty.
        if (callback != null) {
            callback.onMediaLoaded();
        }
    }

    public Map<String, List<ImageItem>> getFolders() {
        // The live map, not a copy: changes callers make show in later calls.
        return folders;
    }

    public List<ImageItem> getImagesByFolder(String folder) {
        List<ImageItem> images = folders.get(folder);
        // An unknown folder gets a fresh empty list that is not stored, so adding to it changes
        // nothing here.
        return images != null ? images : new ArrayList<ImageItem>();
    }

    public String getSelectedFolder() {
        return selectedFolder;
    }

    public void setSelectedFolder(String folder) {
        selectedFolder = folder;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    /**
     * Adds the photo at the end; its number is its place in the selection (1-based). The frames
     * from the photo before it on have to be made again.
     */
    public void addSelectedImage(ImageItem item) {
        selectedImages.add(item);
        item.selectionNumber = selectedImages.size();
        // Example: the first photo gives max(0, -1) = 0; the third gives max(0, 1) = 1, the index
        // of the photo before it, and minPos keeps the lower of that and its old value.
        minPos = Math.min(minPos, Math.max(0, selectedImages.size() - 2));
        imagesChanged = true;
    }

    /** Takes the photo out and numbers the rest again by their places. */
    public void removeSelectedImage(int position) {
        // Example: A, B, C numbered 1, 2, 3; removing position 0 sets A to 0 and renumbers B to 1
        // and C to 2. A bad position throws IndexOutOfBoundsException.
        selectedImages.remove(position).selectionNumber = 0;
        for (int i = 0; i < selectedImages.size(); i++) {
            selectedImages.get(i).selectionNumber = i + 1;
        }
        imagesChanged = true;
    }

    public String getCurrentTheme() {
        return currentTheme;
    }

    public void setCurrentTheme(String theme) {
        currentTheme = theme;
    }
}
