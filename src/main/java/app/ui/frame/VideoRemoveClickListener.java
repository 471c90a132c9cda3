/*
 * Opens the video at the tapped row's position, through the activity reached via the callback,
 * when the row's thumbnail is tapped.
 */
package app.ui.frame;

import android.view.View;

import app.ui.listener.VideoAlbumItemListener;

public class VideoRemoveClickListener implements View.OnClickListener {
    public final VideoAlbumAdapter adapter;
    public final int position;

    public VideoRemoveClickListener(VideoAlbumAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((VideoAlbumItemListener) this.adapter.callback).activity.openVideo(position);
    }
}
