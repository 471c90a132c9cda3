/*
 * Opens the image editor for one entry of the selected-images list. The click builds an intent
 * that carries the image path as "editImage" and the list index as "position". It starts that
 * intent for a result, so the calling activity learns which entry was edited.
 */
package app.ui.frame;

import android.content.Intent;
import android.view.View;

import com.lantadex.photovideomaker.photoslideshow.module_editor.EditorActivity;

public class EditImageClickListener implements View.OnClickListener {

    public final int position;
    public final SelectedImagesAdapter adapter;

    public EditImageClickListener(SelectedImagesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent editorIntent = new Intent(adapter.activity, EditorActivity.class);
        editorIntent.putExtra("editImage", adapter.getItem(position).path);
        editorIntent.putExtra("position", position);
        // The intent is started under request code 100, which comes back to
        // onActivityResult with the result.
        adapter.activity.startActivityForResult(editorIntent, 100);
    }
}
