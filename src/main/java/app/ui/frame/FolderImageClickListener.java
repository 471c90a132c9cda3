/*
 * Adds a tapped folder image to the selection, rebinds only that cell so its selection number
 * appears, then passes the item to the optional listener.
 */
package app.ui.frame;

import android.view.View;
import android.widget.Toast;

import b.app.core.base.data.entity.ImageItem;

public class FolderImageClickListener implements View.OnClickListener {

    public final int position;
    public final FolderAdapter.FolderViewHolder holder;
    public final ImageItem item;
    public final FolderAdapter adapter;

    public FolderImageClickListener(FolderAdapter adapter, FolderAdapter.FolderViewHolder holder, ImageItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null drawable means the thumbnail has not loaded, so the image is refused with a toast
        // and the selection is left unchanged.
        if (holder.thumbView.getDrawable() == null) {
            Toast.makeText(adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
            return;
        }
        
        adapter.app.addSelectedImage(item);
        adapter.notifyItemChanged(position);
        if (adapter.listener != null)
            adapter.listener.onItemClick(v, item);
    }
}
