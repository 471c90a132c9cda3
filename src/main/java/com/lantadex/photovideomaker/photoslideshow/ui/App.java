package com.lantadex.photovideomaker.photoslideshow.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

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

    public static App instance;
    /** The media loader is the application itself. */
    public static App mediaLoader;

    public static boolean isVideo;
    public static boolean isEditMode;
    public static boolean imagesChanged;
    public static int frameWidth = 720;
    public static int frameHeight = 720;

    public int minPos = Integer.MAX_VALUE;
    public ThemeFrame selectedTheme;
    /** Paths of the rendered frames of the video, in order. */
    public final ArrayList<String> videoImages = new ArrayList<>();

    private final Map<String, List<ImageItem>> folders = new LinkedHashMap<>();
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private String selectedFolder = "";
    private String currentTheme;
    private MediaCallback callback;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mediaLoader = this;
    }

    public static boolean isServiceRunning(Context context, Class<?> service) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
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

    /** TODO(selection): read MediaStore images grouped by folder, then tell the callback. */
    public void loadMedia() {
    }

    public Map<String, List<ImageItem>> getFolders() {
        return folders;
    }

    public List<ImageItem> getImagesByFolder(String folder) {
        List<ImageItem> images = folders.get(folder);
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

    /** TODO(selection): number the photo. */
    public void addSelectedImage(ImageItem item) {
        selectedImages.add(item);
    }

    public void removeSelectedImage(int position) {
        selectedImages.remove(position);
    }

    public String getCurrentTheme() {
        return currentTheme;
    }

    public void setCurrentTheme(String theme) {
        currentTheme = theme;
    }
}
