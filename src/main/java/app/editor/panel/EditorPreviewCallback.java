package app.editor.panel;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lantadex.photovideomaker.photoslideshow.module_editor.EditorActivity;

import app.slideshow.video.maker.editor.adapter.BorderAdapter;

/**
 * Shows the chosen border in the bottom image view.
 */
public class EditorPreviewCallback implements BorderAdapter.OnPreviewSelectedListener {
    public final EditorActivity editor;

    public EditorPreviewCallback(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onPreviewSelected(int i) {
        // Index 0 clears the view to transparent, and negative indices are ignored. A positive
        // index must be below borderDrawables.length; that image loads asynchronously.
        if (i > 0) {
            b.c.a.c_2.a(this.editor)
                    .b()
                    .a(this.editor.borderDrawables[i])
                    .a(new b.c.a.s.j.c_2() {
                        public void a(Object o, b.c.a.s.k.b_2 transition) {
                            // Assumes the loaded object is a Bitmap.
                            Bitmap bitmap = (Bitmap) o;
                            EditorActivity.getBottomImageView(editor).setImageBitmap(bitmap);
                        }

                        public void c(Drawable drawable) {
                        }
                    });
        } else if (i == 0) {
            this.editor.bottomImageView.setImageResource(android.R.color.transparent);
        }
    }
}
