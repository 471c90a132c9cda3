/*
 * Saves the edited picture and returns it to the caller. runInBackground draws mainContainer into
 * a new ARGB_8888 bitmap and saves it through BitmapUtils.saveBitmap, which sets savedImagePath.
 * onFinish then scans that path, dismisses the progress indicator, stores the path in
 * EditorConstants.newUri and finishes the activity with result code 1001.
 */
package app.editor.panel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lantadex.photovideomaker.photoslideshow.module_editor.EditorActivity;

import app.slideshow.video.maker.util.BitmapUtils;
import app.slideshow.video.maker.util.EditorConstants;

public class EditorSaveCallback implements TaskListener {
    public final EditorActivity editor;

    public EditorSaveCallback(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onFinish(boolean cancelled) {
        this.editor.scanFile(this.editor.savedImagePath);
        this.editor.dismissProgress();
        EditorConstants.newUri = this.editor.savedImagePath;
        Intent intent = new Intent();
        intent.putExtra("uri_new", EditorConstants.newUri);
        // The position extra the activity was started with is sent back unchanged, or 0 if it was
        // absent, beside the new path under uri_new.
        intent.putExtra("position", this.editor.getIntent().getIntExtra("position", 0));
        this.editor.setResult(1001, intent);
        this.editor.finish();
    }

    @Override
    public void runInBackground() {
        Bitmap captureBitmap = Bitmap.createBitmap(this.editor.stickerLayer.getWidth(), this.editor.mainContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(captureBitmap);
        this.editor.mainContainer.draw(canvas);
        // saveBitmap receives the current path and returns the path that onFinish sends back.
        this.editor.savedImagePath = BitmapUtils.saveBitmap(this.editor.savedImagePath, captureBitmap);
    }
}
