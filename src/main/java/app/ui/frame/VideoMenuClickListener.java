package app.ui.frame;

import a.a.o.n0;

import android.view.View;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.activity.VideoAlbumActivity;

import b.app.core.base.data.callback.VideoAlbumCallback;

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
        VideoAlbumCallback callback = (VideoAlbumCallback) this.adapter.callback;
        n0 popup = new n0(callback.activity, v);
        new a.a.n.f_2(popup.a_5).inflate(R.menu.menu_video_local, popup.b);
        // With no videos, the menu is inflated but gets no item listener.
        if (callback.activity.videoList.size() > 0) {
            VideoAlbumActivity activity = callback.activity;
            // The listener is tied to the video at the bind-time position.
            popup.d = activity.new MenuItemClickListener(activity.videoList.get(position));
            // Showing the popup needs an anchor view; without one this throws.
            if (!popup.c.d()) {
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            }
        }
    }
}
