/*
 * Once the video is prepared, it seeks to 100 ms and sizes the seek bar to the duration in
 * milliseconds, so bar progress matches the player position. It also fills the time labels and
 * starts playback.
 */
package app.ui.listener;

import android.media.MediaPlayer;

import app.util.FileUtils;

import com.lantadex.photovideomaker.photoslideshow.ui.activity.VideoShareActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoShareActivity activity;
    public VideoPreparedListener(VideoShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.seekTo(100);
            activity.seekBar.setMax(mp.getDuration());
            activity.updatePlayback(mp.getDuration(), mp.getDuration());
            activity.currentTime.setText(FileUtils.formatTime(mp.getCurrentPosition()));
            activity.totalTime.setText(FileUtils.formatTime(mp.getDuration()));
            activity.videoView.start();
        } catch(IllegalStateException ex) {
            ex.printStackTrace();
        }
    }
}
