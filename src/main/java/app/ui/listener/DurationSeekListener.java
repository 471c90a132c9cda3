/*
 * Turns the duration seek bar's final position into a timeline scale once the user lets go,
 * ignoring changes made during the drag.
 */
package app.ui.listener;

import android.util.Log;
import android.widget.SeekBar;

import com.lantadex.photovideomaker.photoslideshow.ui.activity.VideoCreateActivity;

public class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoCreateActivity activity;
    public DurationSeekListener(VideoCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Positions 0 to 6 map to 1.0 through 4.0 in steps of 0.5. Any other position keeps this
        // default of 2.0.
        float scale = 2f;

        if (seekBar.getProgress() == 0) {
            scale = 1f;
        } else if (seekBar.getProgress() == 1) {
            scale = 1.5f;
        } else if (seekBar.getProgress() == 2) {
            scale = 2f;
        } else if (seekBar.getProgress() == 3) {
            scale = 2.5f;
        } else if (seekBar.getProgress() == 4) {
            scale = 3f;
        } else if (seekBar.getProgress() == 5) {
            scale = 3.5f;
        } else if (seekBar.getProgress() == 6) {
            scale = 4f;
        }

        Log.e("Duration", "===" + scale);
        // Every scale here is an exact half-step float, so == is reliable. The timeline and
        // preview are only touched when the value really changes; for example, progress 3 gives
        // 2.5.
        if (scale != activity.scale) {
            activity.scale = scale;
            activity.timeline.setScale(activity.scale);
            activity.preview.refresh();
        }
    }
}
