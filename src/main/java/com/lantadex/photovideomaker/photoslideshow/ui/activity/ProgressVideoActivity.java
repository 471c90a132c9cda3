/*
 * Shows CreateVideoService's progress by registering this activity as the service's static
 * listener. It first draws the last known percent, so a reopened screen does not start from zero.
 * onVideoCreated opens the album and then the player when it gets a path, and closes this screen
 * in either case.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateVideoService;

/**
 * Shows the progress of the video being made. When it is done, the album (as opened from a made
 * video) and the player on top of it take this screen's place.
 */
public class ProgressVideoActivity extends AppCompatActivity implements CreateVideoService.ProgressListener {
    public ProgressBar progressBar;
    public TextView tvProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_video);
        progressBar = findViewById(R.id.progressBar);
        tvProgress = findViewById(R.id.tvProgress);
        onProgress(CreateVideoService.progress);
        CreateVideoService.listener = this;
    }

    @Override
    public void onDestroy() {
        // The listener is cleared only if it is still this instance, so a newer progress screen
        // that registered later keeps getting updates.
        if (CreateVideoService.listener == this) {
            CreateVideoService.listener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onProgress(int percent) {
        progressBar.setProgress(percent);
        tvProgress.setText(getString(R.string.video_progress, percent));
    }

    @Override
    public void onVideoCreated(String path) {
        if (path != null) {
            // The player is started second so it sits on top of the album. A null path skips both
            // screens and only closes this one.
            startActivity(new Intent(this, VideoAlbumActivity.class).putExtra("EXTRA_FROM_VIDEO", true));
            startActivity(new Intent(this, VideoShareActivity.class).putExtra(Intent.EXTRA_TEXT, path));
        }
        finish();
    }
}
