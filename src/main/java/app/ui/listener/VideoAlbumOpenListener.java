/*
 * Starts a new image selection from the album screen.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.lantadex.photovideomaker.photoslideshow.ui.App;
import com.lantadex.photovideomaker.photoslideshow.ui.activity.ImageSelectionActivity;
import com.lantadex.photovideomaker.photoslideshow.ui.activity.VideoAlbumActivity;

public class VideoAlbumOpenListener implements View.OnClickListener {
    public final VideoAlbumActivity activity;
    public VideoAlbumOpenListener(VideoAlbumActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The static edit flag and the app callback are reset before startActivity, so
        // ImageSelectionActivity starts with both already cleared.
        App.isEditMode = false;
        App.instance.setCallback(null);
        Intent intent = new Intent(activity, ImageSelectionActivity.class);
        activity.startActivity(intent);
    }
}
