/*
 * Lists the app's saved videos. onCreate queries MediaStore for videos whose path contains
 * FileUtils.videoDirectory, keeps only those still present on disk, and shows them newest first in
 * a RecyclerView with an empty-state view. The videos list is shared by openVideo and the per-item
 * popup menu, whose position and indexOf lookups refer to it. Leaving the screen, by back or by
 * the toolbar up arrow, passes through an interstitial and then backToMain, which rebuilds
 * MainActivity as a new task when the screen was opened with EXTRA_FROM_VIDEO.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.activity;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.frame.VideoAlbumAdapter;
import app.ui.listener.DialogDismissListener;
import app.ui.listener.StorageActivity;
import app.ui.listener.VideoAlbumItemListener;
import app.ui.listener.VideoAlbumOpenListener;
import app.ui.listener.VideoDeleteConfirmListener;
import b.app.core.base.data.entity.VideoItem;
import slideshow.maker.app.core.ui.decoration.SpacingItemDecoration;
import app.util.FileUtils;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.view.EmptyRecyclerView;

import ads.AdManager;

import java.io.File;
import java.util.ArrayList;

public class VideoAlbumActivity extends StorageActivity {
    public Toolbar toolbar;
    public EmptyRecyclerView recyclerView;
    public VideoAlbumAdapter adapter;
    public ArrayList<VideoItem> videos;
    /**
     * True when the launching intent carries EXTRA_FROM_VIDEO, whatever its value; backToMain uses
     * it to decide whether MainActivity is relaunched.
     */
    public boolean fromVideo = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");
        setContentView(R.layout.activity_video_album);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rvVideoAlbum);


        videos = new ArrayList<>();
        String[] proj = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DISPLAY_NAME
        };

        // The selection matches any DATA path that contains the video directory's absolute path as
        // a substring, and the rows come back sorted by DATE_TAKEN, newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                proj,
                MediaStore.Video.Media.DATA + " like '%" + FileUtils.videoDirectory.getAbsolutePath() + "%'",
                null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");

        // An empty result skips the loop and leaves videos empty, so the empty view is shown.
        if (cursor.moveToFirst()) {
            // Only four of the seven projected columns are read; their indexes are looked up once,
            // before the loop.
            int columnIndexDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int columnIndexData = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int columnIndexTitle = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int columnIndexDateTaken = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            do {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = cursor.getLong(columnIndexDuration);
                videoItem.path = cursor.getString(columnIndexData);
                videoItem.title = cursor.getString(columnIndexTitle);
                videoItem.dateTaken = cursor.getLong(columnIndexDateTaken);
                // Rows whose file no longer exists on disk are dropped, so every listed item
                // points to an existing path.
                if (new File(videoItem.path).exists()) {
                    videos.add(videoItem);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setEmptyView(findViewById(R.id.list_empty));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen._5sdp)));
        adapter = new VideoAlbumAdapter(this, videos, new VideoAlbumItemListener(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.list_empty).setOnClickListener(new VideoAlbumOpenListener(this));
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is routed through onBackPressed, so it gets the same interstitial and
            // backToMain handling as the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void backToMain() {
        // With fromVideo, NEW_TASK plus CLEAR_TASK clears the existing task so that MainActivity
        // becomes its only activity; otherwise finish() just returns to the previous screen.
        if (fromVideo) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Handles one video's popup menu: share passes the path to VideoShareActivity.shareVideo, and
     * delete asks for confirmation first. Any other item returns false, so the click is not
     * consumed.
     */
    public class VideoMenuListener implements PopupMenu.OnMenuItemClickListener {
        public VideoItem video;

        public VideoMenuListener(VideoItem videoItem) {
            video = videoItem;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.action_share_video) {
                VideoShareActivity.shareVideo(VideoAlbumActivity.this, video.path);
                return true;
            }
            if (item.getItemId() == R.id.action_delete_video) {
                // Assumes the adapter's callback is a VideoAlbumItemListener; otherwise the cast
                // throws ClassCastException.
                VideoAlbumItemListener callback = (VideoAlbumItemListener) adapter.callback;
                AlertDialog dialog = new AlertDialog.Builder(VideoAlbumActivity.this)
                        .setMessage(R.string.delete_video_message)
                        .setPositiveButton(R.string.delete_video, null)
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                // The buttons exist only after show(), so their listeners are attached afterwards;
                // setting a listener on a button replaces the dialog's own dismiss-on-click, which
                // leaves closing to these listeners. indexOf gives -1 if the video is no longer in
                // the list.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(new VideoDeleteConfirmListener(callback, dialog, videos.indexOf(video)));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DialogDismissListener(callback, dialog));
                return true;
            }
            return false;
        }
    }


    /**
     * position indexes the videos list; any failure, including an out-of-range index, is logged rather
     * than thrown.
     */
    public void openVideo(int position) {
        try {
            // NEW_TASK together with CLEAR_TOP lets an existing VideoShareActivity be reused with
            // the activities above it cleared; the file path is passed as EXTRA_TEXT.
            Intent videoShare = new Intent(this, VideoShareActivity.class);
            videoShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            videoShare.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            videoShare.putExtra(Intent.EXTRA_TEXT, videos.get(position).path);
            startActivity(videoShare);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {

        // super is not called here; navigation runs only when the interstitial reports it is
        // closed, through onAdClosed calling backToMain.
        AdManager.getInstance(this).showInterstitial(new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                backToMain();
            }
        }, true);
    }
}
