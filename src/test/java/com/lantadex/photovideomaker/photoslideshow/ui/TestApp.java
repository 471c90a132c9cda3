/*
 * Before App.onCreate runs, points Robolectric's external storage at the parent of FileUtils.root,
 * deletes everything in it and clears AdManager.instance.
 */
package com.lantadex.photovideomaker.photoslideshow.ui;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import ads.AdManager;
import app.util.FileUtils;

/**
 * Robolectric runs this in place of App, so that every test starts as a new process would: with
 * empty storage and no ad state. FileUtils fixes its folders once per JVM, so every test gets the
 * same storage folder, emptied first.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        File storage = FileUtils.root.getParentFile();
        // Set before super.onCreate, so the app's own startup already sees this folder as external
        // storage.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        File[] files = storage.listFiles();
        // listFiles gives null for a missing folder; the empty array then skips the loop.
        for (File file : files == null ? new File[0] : files) {
            FileUtils.deleteFolder(file);
        }
        AdManager.instance = null;
        super.onCreate();
    }
}
