/*
 * Shows the per-video popup menu from menu_video_local when a row's menu button is tapped. Its
 * item clicks go to the activity's VideoMenuListener for the tapped video. Both the popup's
 * context and the video come from the activity reached through the callback.
 */
package app.ui.frame;

import androidx.appcompat.widget.PopupMenu;

import android.view.View;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.activity.VideoAlbumActivity;

import app.ui.listener.VideoAlbumItemListener;

public class VideoMenuClickListener implements View.OnClickListener {

    public final VideoAlbumAdapter adapter;
    public final int position;

    public VideoMenuClickListener(VideoAlbumAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // Builds the item's popup menu and shows it when the album has videos.
    @Override
    public void onClick(View v) {
        VideoAlbumItemListener callback = (VideoAlbumItemListener) this.adapter.callback;
        PopupMenu popup = new PopupMenu(callback.activity, v);
        popup.getMenuInflater().inflate(R.menu.menu_video_local, popup.getMenu());
        // With an empty video list the menu is inflated but never shown, and the position is not
        // used to index the list.
        if (callback.activity.videos.size() > 0) {
            VideoAlbumActivity activity = callback.activity;
            popup.setOnMenuItemClickListener(activity.new VideoMenuListener(activity.videos.get(position)));
            popup.show();
        }
    }
}
