package com.lantadex.photovideomaker.photoslideshow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;

import app.util.FileUtils;

/** Shows the seconds per photo and the length of the video they give. */
public class TimelineView extends TextView {

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScale(float scale) {
        long length = (long) (App.instance.getSelectedImages().size() * scale * 1000);
        setText(getResources().getString(R.string.video_timeline, scale, FileUtils.formatDuration(length)));
    }
}
