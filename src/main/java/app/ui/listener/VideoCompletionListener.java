/*
 * Handles the end of playback on the share screen by freezing the time display at the end of the
 * video.
 */
package app.ui.listener;

import android.media.MediaPlayer;

import app.util.FileUtils;

import com.lantadex.photovideomaker.photoslideshow.ui.activity.VideoShareActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoShareActivity activity;
    public VideoCompletionListener(VideoShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCompletion(final MediaPlayer mp) {
        activity.completed = true;
        // Removing the pending updateRunnable stops the periodic progress updates. Both labels are
        // then set to the full duration, so the current time reads as the end.
        activity.handler.removeCallbacks(activity.updateRunnable);
        activity.currentTime.setText(FileUtils.formatTime(mp.getDuration()));
        activity.totalTime.setText(FileUtils.formatTime(mp.getDuration()));
    }
}
