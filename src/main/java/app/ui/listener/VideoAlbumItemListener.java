/*
 * Keeps the album activity for VideoAlbumAdapter.Callback, so other listeners, such as the delete
 * confirm, can reach it through this field.
 */
package app.ui.listener;

import app.ui.frame.VideoAlbumAdapter;

import com.lantadex.photovideomaker.photoslideshow.ui.activity.VideoAlbumActivity;

public class VideoAlbumItemListener implements VideoAlbumAdapter.Callback {
    public final VideoAlbumActivity activity;
    public VideoAlbumItemListener(VideoAlbumActivity activity) {
        this.activity = activity;
    }
}
