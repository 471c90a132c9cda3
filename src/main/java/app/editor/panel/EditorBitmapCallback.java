/*
 * Loads the photo at imagePath for the editor in two steps that share the activity's currentBitmap
 * field. runInBackground decodes the file and scales it so its longer side is 1028 pixels, storing
 * the result in both currentBitmap and scaledBitmap. onFinish then either reports a read error and
 * closes the activity, or shows the bitmap in the cropper and blurred background views, hides the
 * progress bar and wires up the blur slider. onFinish depends on runInBackground having run first,
 * since it only reads the field.
 */
package app.editor.panel;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.module_editor.EditorActivity;

import app.slideshow.video.maker.util.BitmapUtils;

public class EditorBitmapCallback implements TaskListener {
    public final EditorActivity editor;
    public final String imagePath;

    public EditorBitmapCallback(EditorActivity editor, String imagePath) {
        this.editor = editor;
        this.imagePath = imagePath;
    }

    @Override
    public void onFinish(boolean cancelled) {
        // currentBitmap is set by runInBackground, or null when the file could not be decoded.
        if (this.editor.currentBitmap == null) {
            Toast.makeText(this.editor, R.string.photo_read_error, Toast.LENGTH_LONG).show();
            this.editor.finish();
            return;
        }
        this.editor.cropperView.setImageBitmap(this.editor.currentBitmap);
        this.editor.backgroundBlurView.setImageBitmap(this.editor.currentBitmap);
        this.editor.findViewById(R.id.progressBar).setVisibility(View.GONE);
        // The slider runs from 0 to 25 and starts at its top, and the background is blurred at 25
        // straight away to match.
        this.editor.blurSeekBar.setMax(25);
        this.editor.blurSeekBar.setProgress(25);
        this.editor.blurBackground(25);
        this.editor.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Blur is applied only when the user lets go of the slider, since onProgressChanged
            // does nothing.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getId() == R.id.sb_blur) {
                    int progress = seekBar.getProgress();
                    // A progress of 0 is sent as 1, so applyBlurOn always receives a value
                    // from 1 to 25.
                    if (progress > 0) {
                        EditorActivity.applyBlurOn(editor, progress);
                    } else {
                        EditorActivity.applyBlurOn(editor, 1);
                    }
                }
            }
        });
    }

    @Override
    public void runInBackground() {
        // decodeFile returns null for a file it cannot decode; onFinish then closes the editor.
        this.editor.currentBitmap = BitmapFactory.decodeFile(imagePath);
        if (this.editor.currentBitmap == null)
            return;
        int widthOriginal = this.editor.currentBitmap.getWidth();
        int heightOriginal = this.editor.currentBitmap.getHeight();
        // Scale so that the longer side becomes 1028 pixels
        int sizeTarget = 1028;
        int targetScaleWidth;
        int targetScaleHeight;
        // Example: 3000×4000 takes this branch and becomes 771×1028, since 3000×1028/4000 = 771
        // after integer division. A square image goes to the else branch. Images smaller than 1028
        // are enlarged too, so 400×300 becomes 1028×771.
        if (widthOriginal < heightOriginal) {
            targetScaleWidth = this.editor.currentBitmap.getWidth() * sizeTarget / this.editor.currentBitmap.getHeight();
            targetScaleHeight = sizeTarget;
        } else {
            targetScaleHeight = this.editor.currentBitmap.getHeight() * sizeTarget / this.editor.currentBitmap.getWidth();
            targetScaleWidth = sizeTarget;
        }
        // resize is given the height before the width.
        this.editor.currentBitmap = BitmapUtils.resize(this.editor.currentBitmap, targetScaleHeight, targetScaleWidth );
        this.editor.scaledBitmap = this.editor.currentBitmap;
    }
}
