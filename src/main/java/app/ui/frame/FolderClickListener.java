/*
 * Handles a tap on a folder row. It makes that folder the selected one in App, tells the optional
 * listener, then rebinds every row so that only the new folder's checkbox stays checked.
 */
package app.ui.frame;

import android.view.View;

import b.app.core.base.data.entity.ImageItem;

public class FolderClickListener implements View.OnClickListener {
    public final String name;
    public final ImageItem item;
    public final FolderListAdapter adapter;

    public FolderClickListener(FolderListAdapter adapter, String name, ImageItem item) {
        this.adapter = adapter;
        this.name = name;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.app.setSelectedFolder(name);
        if (adapter.listener != null)
            adapter.listener.onItemClick(v, item);
        adapter.notifyDataSetChanged();
    }
}
