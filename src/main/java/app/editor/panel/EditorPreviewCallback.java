/*
 * Applies a border chosen in BorderAdapter to the editor's bottom image view. A position above 0
 * loads borderDrawables[position] through Glide as a bitmap and sets it once it is ready, position
 * 0 clears the view to transparent, and a negative position changes nothing.
 */
package app.editor.panel;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lantadex.photovideomaker.photoslideshow.module_editor.EditorActivity;

import app.editor.panel.adapter.BorderAdapter;

public class EditorPreviewCallback implements BorderAdapter.OnPreviewSelectedListener {
    public final EditorActivity editor;

    public EditorPreviewCallback(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onPreviewSelected(int position) {
        if (position > 0) {
            Glide.with(this.editor)
                    .asBitmap()
                    .load(this.editor.borderDrawables[position])
                    .into(new CustomTarget<Bitmap>() {
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            EditorActivity.getBottomImageView(editor).setImageBitmap(bitmap);
                        }

                        public void onLoadCleared(Drawable drawable) {
                        }
                    });
        } else if (position == 0) {
            // android.R.color.transparent is a colour resource, so the view shows nothing in place
            // of a border.
            this.editor.bottomImageView.setImageResource(android.R.color.transparent);
        }
    }
}
