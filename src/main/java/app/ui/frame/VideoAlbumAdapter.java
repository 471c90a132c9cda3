/*
 * Lists saved videos with a thumbnail, a formatted duration, a title and a date. Each bind wires
 * the row's menu button and thumbnail tap. Both listeners reach the activity through the callback,
 * not through the activity field here. The list passed in is stored by reference, so later changes
 * the caller makes to it show after a notify.
 */
package app.ui.frame;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.activity.VideoAlbumActivity;

import java.text.DateFormat;
import java.util.ArrayList;

import b.app.core.base.data.entity.VideoItem;
import app.util.FileUtils;

public class VideoAlbumAdapter extends RecyclerView.Adapter {

    /**
     * The same list object the caller passed in; it is not copied.
     */
    public ArrayList<VideoItem> videos;
    public VideoAlbumActivity activity;
    /**
     * The menu and thumbnail listeners cast this to VideoAlbumItemListener, so any other Callback type
     * fails there with a ClassCastException.
     */
    public Callback callback;

    public VideoAlbumAdapter(VideoAlbumActivity activity,
                      ArrayList<VideoItem> videoItems,
                      Callback callback) {
        this.videos = videoItems;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        holder.durationView.setText(FileUtils.formatDuration(videos.get(position).duration));
        Glide.with(activity).load((videos.get(position).path)).into(holder.getThumbView());
        holder.titleView.setText(videos.get(position).title);
        // Shows the date only, in the default locale's medium style; the time of day is not shown.
        holder.dateView.setText(DateFormat.getDateInstance().format(videos.get(position).dateTaken));
        holder.menuButton.setOnClickListener(new VideoMenuClickListener(this, position));
        // Tapping the thumbnail opens the video at this row's position.
        holder.getThumbView().setOnClickListener(new VideoRemoveClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.item_video_album, parent, false);
        return new VideoViewHolder(v);
    }

    /**
     * Has no methods; both click listeners cast it to VideoAlbumItemListener to reach the
     * activity.
     */
    public interface Callback {
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public TextView durationView;
        public TextView titleView;
        public TextView dateView;
        public ImageView menuButton;

        ImageView getThumbView() { return thumbView; }

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.list_item_video_thumb);
            durationView = itemView.findViewById(R.id.list_item_video_duration);
            titleView = itemView.findViewById(R.id.list_item_video_title);
            dateView = itemView.findViewById(R.id.list_item_video_date);
            menuButton = itemView.findViewById(R.id.imageMenu);
        }
    }
}
