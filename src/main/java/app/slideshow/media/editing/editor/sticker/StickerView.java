/*
 * A View that draws one bitmap through a Matrix and edits that matrix from touches. The bitmap is
 * placed on the first draw that has a real size, and touches are refused until then. ACTION_DOWN
 * picks the gesture (delete handle, turn handle, body, or pass through), ACTION_MOVE applies it to
 * the matrix, and ACTION_UP after a drag asks the listener to bring the view to the front. The
 * listener must be set before touches reach a placed sticker, since it is called without a null
 * check.
 */
package app.slideshow.media.editing.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the whole layer: a bitmap that a finger moves; in edit mode it has a frame, a
 * delete handle at its top-left corner and a scale-and-rotate handle at its bottom-right corner.
 * A touch outside the sticker goes on to the views below.
 */
public class StickerView extends View {

    public interface StickerOperationListener {
        void onDelete();

        void onSelect(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }

    private static final int NONE = 0, MOVE = 1, TURN = 2;

    /** Image stickers start at half the layer's width; a text sticker keeps its own size. */
    private final boolean fitToLayer;
    /**
     * Maps bitmap pixels to view pixels; drawing, hit tests and handle positions all read it, and
     * gestures post their changes onto it.
     */
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels, e.g. 24 at density 2; it is the drawn handle radius and, times 1.5, the
     * touch radius around a handle.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean placed;
    private boolean inEdit;
    private StickerOperationListener listener;
    private int mode = NONE;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, true);
    }

    public StickerView(Context context, boolean fitToLayer) {
        super(context);
        this.fitToLayer = fitToLayer;
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setStrokeWidth(2);
    }

    /**
     * Clearing placed makes the next draw re-centre and rescale the new bitmap, dropping earlier
     * moves and turns.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    /** Throws when the drawable has no size of its own. */
    public void setImageResource(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, b.getWidth(), b.getHeight());
        drawable.draw(new Canvas(b));
        setBitmap(b);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    /** The corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        // Corners in bitmap pixels as packed x,y pairs, mapped in place so the current scale and
        // rotation are included.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // Placement waits for a draw because the view's size is 0 before layout. Example: layer
        // 720 wide, bitmap 1440 wide with fitToLayer: scale 720/2/1440 = 0.25, drawn 360 wide,
        // shifted right by (720 - 360) / 2 = 180.
        if (!placed) {
            float scale = fitToLayer ? getWidth() / 2f / bitmap.getWidth() : 1;
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            framePaint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            framePaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], handleRadius, framePaint);
            framePaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], handleRadius, framePaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5;
    }

    private boolean contains(float x, float y) {
        // Maps the touch back into bitmap pixels with the inverse matrix, so a rotated or scaled
        // sticker is hit-tested by its true shape, not its bounding box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before placement or without a bitmap lets the touch reach the views
        // below.
        if (bitmap == null || !placed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested first, so it wins where it overlaps the body; mode
                // is not set, so the rest of that gesture moves nothing.
                if (inEdit && near(x, y, c[0], c[1])) {
                    listener.onDelete();
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = TURN;
                } else if (contains(x, y)) {
                    mode = MOVE;
                    // Touching an unselected sticker selects it and drags it in the same gesture;
                    // the handles only respond once it is in edit mode.
                    if (!inEdit) {
                        listener.onSelect(this);
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    // The handle turns and scales the sticker about its centre.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    // Scale is the ratio of the finger's distances from the centre, the angle is
                    // the change of its bearing. Example: last at (100, 0) from the centre, now
                    // (0, 200): scale 2, and 90 degrees, clockwise on screen since y grows
                    // downward.
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1]) / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(degrees, centre[0], centre[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == MOVE) {
                    // Posted: the listener may take this view out of its parent and add it again.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBringToFront(StickerView.this);
                        }
                    });
                }
                mode = NONE;
                break;
        }
        // Kept after every handled event so each MOVE applies only the step since the one before.
        lastX = x;
        lastY = y;
        return true;
    }
}
