/*
 * Runs as a Runnable posted on its own view: each run shows the frame at index from
 * App.videoImages and then reposts itself with a delay. Frames come in groups of one still
 * followed by TRANSITION_FRAMES passage frames. Stills wait CreateVideoService.stillSeconds of the
 * activity's scale, and all other frames wait 100 ms. refresh resets index and restarts playback;
 * the posted run is removed on refresh and on detach.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantadex.photovideomaker.photoslideshow.ui.App;
import com.lantadex.photovideomaker.photoslideshow.ui.activity.VideoCreateActivity;
import com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateImageService;
import com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateVideoService;

import java.util.ArrayList;

/**
 * Plays the slideshow from App.videoImages over and over, each still for the seconds per photo of
 * the video screen less its passage, each passage frame for 0.1 s, as the video will.
 */
public class PreviewView extends ImageView implements Runnable {
    private int index;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts again from the first frame. */
    public void refresh() {
        removeCallbacks(this);
        index = 0;
        run();
    }

    @Override
    public void run() {
        ArrayList<String> frames = App.instance.videoImages;
        String path = null;
        // The size check and get happen together under the list's lock.
        synchronized (frames) {
            // The index wraps to 0 past the end. With an empty list, path stays null and the view
            // tries again every 100 ms.
            if (index >= frames.size()) {
                index = 0;
            }
            if (index < frames.size()) {
                path = frames.get(index);
            }
        }
        long delay = 100;
        if (path != null) {
            setImageBitmap(BitmapFactory.decodeFile(path));
            // Stills sit at multiples of TRANSITION_FRAMES + 1, e.g. with 4 passage frames,
            // indexes 0, 5 and 10 are stills.
            if (index % (CreateImageService.TRANSITION_FRAMES + 1) == 0) {
                // The context must be a VideoCreateActivity; its scale is read again on every
                // still, so a new duration applies from the next photo.
                float scale = ((VideoCreateActivity) getContext()).scale;
                delay = (long) (1000 * CreateVideoService.stillSeconds(scale));
            }
            index++;
        }
        postDelayed(this, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
