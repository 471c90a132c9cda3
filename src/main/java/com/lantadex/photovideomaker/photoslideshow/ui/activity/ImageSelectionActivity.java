/*
 * Builds the photo picker from shared App state. onCreate copies App.isEditMode, takes
 * App.instance, and asks App.mediaLoader to load media only while no folders are known yet. It
 * then attaches three adapters to three RecyclerViews, each adapter holding a listener object
 * built around this activity. The count text starts from the size of the selected-image list at
 * creation time, and onActionClick decides between returning and opening VideoCreateActivity.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.frame.FolderAdapter;
import app.ui.frame.FolderListAdapter;
import app.ui.frame.ImageSelectionAdapter;
import app.ui.listener.ImageSelectionClickListener;
import app.ui.listener.ImageSelectionCountListener;
import app.ui.listener.ImageSelectionSelectListener;
import app.ui.listener.ImageSelectionUpdateListener;
import app.ui.listener.StorageActivity;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;

/**
 * Photo selection: the device's image folders on top, the chosen folder's photos below them and
 * the selection in a strip at the bottom. In edit mode (opened from the video screen to change
 * its photos) the action returns to the video screen; otherwise it opens it.
 */
public class ImageSelectionActivity extends StorageActivity {

    /** The chosen folder's photos. */
    public FolderAdapter gallery;
    /** The strip of the selected photos. */
    public ImageSelectionAdapter list;
    /**
     * Shared App instance holding the folders and selected images; this activity reads them
     * through this reference and keeps no list of its own.
     */
    public App selection;
    public TextView countText;
    /**
     * Copied from the static App.isEditMode once in onCreate, so a later change to the static flag
     * does not affect this screen.
     */
    public boolean isEditMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        isEditMode = App.isEditMode;
        selection = App.instance;
        // Loading runs only when no folders are present, so coming back to this screen reuses the
        // folders already known.
        if (selection.getFolders().isEmpty()) {
            App.mediaLoader.loadMedia();
        }
        countText = findViewById(R.id.tvImageCount);
        // Starts from the current selection size, e.g. 3 when the screen is reopened in edit mode
        // with three photos chosen.
        countText.setText(String.valueOf(selection.getSelectedImages().size()));

        // Each adapter gets its listener right after construction and before it is attached to its
        // RecyclerView.
        FolderListAdapter folders = new FolderListAdapter(this);
        folders.listener = new ImageSelectionUpdateListener(this);
        gallery = new FolderAdapter(this);
        gallery.listener = new ImageSelectionCountListener(this);
        list = new ImageSelectionAdapter(this);
        list.listener = new ImageSelectionSelectListener(this);

        RecyclerView folderView = findViewById(R.id.rvFolder);
        folderView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        folderView.setAdapter(folders);
        RecyclerView galleryView = findViewById(R.id.rvGallery);
        // Photos are laid out three per row.
        galleryView.setLayoutManager(new GridLayoutManager(this, 3));
        galleryView.setAdapter(gallery);
        RecyclerView stripView = findViewById(R.id.rvSelectedImages);
        stripView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        stripView.setAdapter(list);
        findViewById(R.id.btnDone).setOnClickListener(new ImageSelectionClickListener(this));
    }

    /** Goes on to the video screen with the selection, or back to it in edit mode. */
    public static void onActionClick(ImageSelectionActivity activity) {
        // In edit mode the video screen is already below this one on the stack, so finishing
        // returns to it instead of opening a second copy.
        if (activity.isEditMode) {
            activity.setResult(RESULT_OK);
            activity.finish();
        } else {
            // Outside edit mode this screen is not finished and stays under the new video screen.
            activity.startActivity(new Intent(activity, VideoCreateActivity.class));
        }
    }
}
