package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import app.util.FileUtils;

import com.lantadex.photovideomaker.photoslideshow.ui.activity.VideoAlbumActivity;

import java.io.File;

public class VideoDeleteConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int position;
    public final VideoAlbumItemListener holder;
    public VideoDeleteConfirmListener(VideoAlbumItemListener holder, Dialog dialog, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The entry leaves the list before its file is deleted, and notifyItemRangeRemoved gets the same position
        // with a count of 1. An out-of-range position makes remove throw.
        File file = new File(holder.activity.videos.remove(position).path);
        FileUtils.delete(file);
        holder.activity.adapter.notifyItemRangeRemoved(position, 1);
        holder.activity.adapter.notifyItemRangeChanged(position, holder.activity.videos.size() - position);
    }
}
