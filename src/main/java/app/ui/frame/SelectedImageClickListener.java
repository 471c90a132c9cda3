/*
 * Removes one entry from the selected images when its remove button is tapped. It lowers
 * App.minPos to the previous index, sets App.imagesChanged, tells the optional listener and
 * rebinds the list.
 */
package app.ui.frame;

import android.view.View;

import com.lantadex.photovideomaker.photoslideshow.ui.App;

import b.app.core.base.data.entity.ImageItem;

public class SelectedImageClickListener implements View.OnClickListener {

  public final int position;
  public final ImageItem item;
  public final SelectedImagesAdapter adapter;

  public SelectedImageClickListener(SelectedImagesAdapter adapter, int position, ImageItem item) {
    this.adapter = adapter;
    this.position = position;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // For example, removing position 5 with minPos 8 gives 4, and position 0 gives 0.
    adapter.app.minPos = Math.min(adapter.app.minPos, Math.max(0, position - 1));
    App.imagesChanged = true;
    adapter.app.removeSelectedImage(position);
    if (adapter.listener != null)
      adapter.listener.onItemClick(v, item);
    adapter.notifyDataSetChanged();
  }
}
