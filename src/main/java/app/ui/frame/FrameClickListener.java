/*
 * Handles a tap on one frame in FrameAdapter. A tap on the frame the activity already has selected
 * does nothing; otherwise the activity records the new frame, the old and new rows are redrawn,
 * and selectedPosition moves. For any frame other than no_frame the shared frame file is also
 * replaced: the drawable is decoded, scaled to App.frameWidth by App.frameHeight and written there
 * as a PNG.
 */
package app.ui.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;

import java.io.FileOutputStream;

import app.slideshow.video.maker.util.BitmapScaler;
import app.util.FileUtils;

public class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter host;
    public final int frameResId;
    public final int position;

    public FrameClickListener(FrameAdapter host, int frameResId, int position) {
        this.host = host;
        this.frameResId = frameResId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.frameResId != this.host.activity.getSelectedFrame()) {
            this.host.activity.setSelectedFrame(this.frameResId);
            if (this.frameResId != R.drawable.no_frame) {
                // notifyItemChanged is called for the old and the new position before selectedPosition changes, so
                // the first call still gets the previous selection.
                this.host.notifyItemChanged(this.host.selectedPosition);
                this.host.notifyItemChanged(this.position);
                this.host.selectedPosition = this.position;
                // The previous file is removed before writing, so if anything below throws, the
                // file stays deleted while the new selection remains in place.
                FileUtils.deleteFile(FileUtils.frameFile);
                // Write the chosen frame, scaled to the output size, as a PNG file
                FileOutputStream fileOutputStream;
                try {
                    Bitmap bitmap = BitmapScaler.scale(
                            BitmapFactory.decodeResource(this.host.activity.getResources(), this.frameResId),
                            App.frameWidth, App.frameHeight);
                    fileOutputStream = new FileOutputStream(FileUtils.frameFile);
                    // The inner finally closes the stream even when compress or flush throws; the
                    // exception still reaches the outer catch, which only prints it.
                    try {
                        // PNG is lossless, so the quality argument of 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                    // The scaled bitmap has been written out by this point, so it is recycled to
                    // free its pixels.
                    bitmap.recycle();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.host.notifyItemChanged(this.host.selectedPosition);
                this.host.notifyItemChanged(this.position);
                this.host.selectedPosition = this.position;
            }
        }
    }
}
