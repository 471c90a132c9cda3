/*
 * Plays a video file whose path comes in as Intent.EXTRA_TEXT and offers a share chooser for it.
 * The prepared and completion listeners are given this activity. updatePlayback keeps the seek bar
 * and time text current by reposting updateRunnable every 100 ms on a main-thread handler. The
 * loop stops once completed is true, because updateRunnable then no longer calls updatePlayback.
 * onDestroy removes any pending run.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.ui.listener.VideoCompletionListener;
import app.ui.listener.VideoPreparedListener;
import app.util.FileUtils;

import com.lantadex.photovideomaker.photoslideshow.R;

import java.io.File;

/** Plays the video whose path is Intent.EXTRA_TEXT, with a seek bar and its times, and shares it. */
public class VideoShareActivity extends AppCompatActivity {
    public VideoView videoView;
    public SeekBar seekBar;
    public TextView currentTime;
    public TextView totalTime;
    /**
     * Once true, updateRunnable stops calling updatePlayback, which ends the refresh loop.
     */
    public boolean completed;
    public String videoPath;
    /**
     * Bound to the main looper, so each refresh touches the views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (!completed) {
                updatePlayback(videoView.getCurrentPosition(), videoView.getDuration());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_share);
        videoView = findViewById(R.id.videoView);
        seekBar = findViewById(R.id.seekBar);
        currentTime = findViewById(R.id.currentTime);
        totalTime = findViewById(R.id.totalTime);
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setVideoPath(videoPath);
        findViewById(R.id.btnShare).setOnClickListener(v -> shareVideo(this, videoPath));
    }

    /** Shows the position (of duration) on the seek bar and as the current time, then updates again in 100 ms. */
    public void updatePlayback(int position, int duration) {
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        currentTime.setText(FileUtils.formatTime(position));
        // Removing before posting leaves at most one pending refresh, even when this is called
        // from several places.
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, 100);
    }

    public static void shareVideo(Context context, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/mp4");
        // The file is shared through a FileProvider whose authority is the package name plus
        // ".fileprovider". The read grant lets the receiving app open that content URI.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_video)));
    }

    @Override
    public void onDestroy() {
        // Removing the pending runnable stops it from touching views after the activity is gone.
        handler.removeCallbacks(updateRunnable);
        super.onDestroy();
    }
}
