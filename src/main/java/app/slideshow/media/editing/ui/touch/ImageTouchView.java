/*
 * An ImageView in matrix mode whose Matrix field is reset by fit() whenever the bitmap, the fill
 * flag or the view size changes, and is then moved by touches. Every event goes first to the
 * ScaleGestureDetector, whose onScale zooms about the pinch focus; onTouchEvent itself does
 * one-finger drags and tells the callback when a gesture starts and ends. The callback must be set
 * before the first touch, since it is called without a null check.
 */
package app.slideshow.media.editing.ui.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The photo of the editor's square: one finger drags it, two pinch it. It starts fitted inside
 * the view, or filling it (edges cropped) after setFill(true).
 */
public class ImageTouchView extends ImageView {

    /** Told when a finger touches the photo and when the last one leaves. */
    public interface GestureCallback {
        void onGestureStart();

        void onGestureEnd();
    }

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private GestureCallback gestureCallback;
    private boolean fill;
    private float lastX;
    private float lastY;

    public ImageTouchView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot under the fingers still while
                // zooming.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setGestureCallback(GestureCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fit();
    }

    public void setFill(boolean fill) {
        this.fill = fill;
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Centres the photo, fitted inside the view or filling it. */
    private void fit() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0) {
            return;
        }
        float sx = (float) getWidth() / drawable.getIntrinsicWidth();
        float sy = (float) getHeight() / drawable.getIntrinsicHeight();
        // Min fits the whole photo, max covers the view. Example: view 720 x 720, photo 1440 x
        // 960: sx 0.5, sy 0.75; fit gives 720 x 480 shifted down 120, fill gives 1080 x 720
        // shifted left 180.
        float scale = fill ? Math.max(sx, sy) : Math.min(sx, sy);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2, (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Index of the pointer whose position is remembered; 0 means one finger is down.
        int last = event.getPointerCount() - 1;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureCallback.onGestureStart();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging only with one finger and no pinch under way keeps the two gestures from
                // fighting over the matrix.
                if (!scaleDetector.isInProgress() && last == 0) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                last = event.getActionIndex() == 0 ? 1 : 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureCallback.onGestureEnd();
                break;
        }
        lastX = event.getX(last);
        lastY = event.getY(last);
        return true;
    }
}
