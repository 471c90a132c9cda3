package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import app.util.FileUtils;

import java.io.File;

public class VideoDeleteConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int position;
    public final VideoAlbumItemListener callback;
    public VideoDeleteConfirmListener(VideoAlbumItemListener callback, Dialog dialog, int position) {
        this.callback = callback;
        this.dialog = dialog;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The entry leaves the list before its file is deleted, and notifyItemRangeRemoved gets the same position
        // with a count of 1. An out-of-range position makes remove throw.
        File file = new File(callback.activity.videos.remove(position).path);
        FileUtils.delete(file);
        callback.activity.adapter.notifyItemRangeRemoved(position, 1);
        callback.activity.adapter.notifyItemRangeChanged(position, callback.activity.videos.size() - position);
    }
}
