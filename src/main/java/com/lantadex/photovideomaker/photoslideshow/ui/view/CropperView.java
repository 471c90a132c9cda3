/*
 * Stacks a GridView over an ImageTouchView in a FrameLayout, with both children filling the view
 * so the grid draws on top of the photo. Bitmaps go straight to the ImageTouchView, and screenIn
 * and screenExit switch its fill mode. The getters hand out both children, and the grid draws only
 * after setShowGrid(true).
 */
package com.lantadex.photovideomaker.photoslideshow.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.slideshow.media.editing.ui.touch.ImageTouchView;

/**
 * The editor's photo: an ImageTouchView under a grid of thirds that shows while the photo is
 * being moved. screenIn zooms the photo in to fill the square, screenExit zooms it back out to
 * fit whole.
 */
public class CropperView extends FrameLayout {
    private final ImageTouchView mImageView;
    private final GridView mGridView;

    public CropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageTouchView(context);
        mGridView = new GridView(context);
        addView(mImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added after the image view so that it lies on top of it.
        addView(mGridView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void screenIn() {
        mImageView.setFill(true);
    }

    public void screenExit() {
        mImageView.setFill(false);
    }

    public ImageTouchView getmImageView() {
        return mImageView;
    }

    public GridView getmGridView() {
        return mGridView;
    }

    /** Two lines each way at the thirds, drawn only while shown. */
    public static class GridView extends View {
        private final Paint paint = new Paint();
        private boolean showGrid;

        public GridView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            // The grid lines are white and 2 px wide.
            paint.setStrokeWidth(2);
        }

        public void setShowGrid(boolean showGrid) {
            this.showGrid = showGrid;
            // invalidate makes onDraw run again, so the change shows at once.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (showGrid) {
                for (int i = 1; i < 3; i++) {
                    // The lines fall at 1/3 and 2/3 of each side, e.g. a 900 px wide view gets
                    // vertical lines at x 300 and 600.
                    float x = getWidth() * i / 3f;
                    float y = getHeight() * i / 3f;
                    canvas.drawLine(x, 0, x, getHeight(), paint);
                    canvas.drawLine(0, y, getWidth(), y, paint);
                }
            }
        }
    }
}
