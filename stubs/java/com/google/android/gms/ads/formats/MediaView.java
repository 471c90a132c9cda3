package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stands in for com.google.android.gms.ads.formats.MediaView of the Google Mobile Ads SDK: the
 * native ad's main image or video (the stand-in's ads have none).
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
