/*
 * setScale formats the scale and the derived video length into the video_timeline string, reading
 * the photo count from App at each call.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;
import com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateImageService;
import com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateVideoService;

import app.util.FileUtils;

/** Shows the seconds per photo and the length of the video they give. */
public class TimelineView extends TextView {

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScale(float scale) {
        // As CreateVideoService makes it: a still a photo, and a passage between each two.
        int photos = App.instance.getSelectedImages().size();
        double passage = CreateImageService.TRANSITION_FRAMES * 0.1;
        // Example: 4 photos at scale 2 give stills of 1.5 s (2 − 0.5) and 3 passages of 0.5 s, so
        // 4 × 1.5 + 3 × 0.5 = 7.5 s, passed on as 7500 ms. Math.max keeps zero photos from giving
        // a negative passage count.
        long length = Math.round(1000 * (photos * CreateVideoService.stillSeconds(scale) + Math.max(0, photos - 1) * passage));
        setText(getResources().getString(R.string.video_timeline, scale, FileUtils.formatDuration(length)));
    }
}
