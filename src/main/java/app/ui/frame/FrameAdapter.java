/*
 * RecyclerView adapter over the fixed FRAMES resource list: each row shows a frame thumbnail, a
 * checkbox ticked only at selectedPosition, and a click area wired to a FrameClickListener given
 * the adapter, the resource id and the position.
 */
package app.ui.frame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.activity.VideoCreateActivity;

/**
 * One row per frame, no_frame first. The checked row is selectedPosition.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    /**
     * Row order is array order; position 0 is no_frame, which is checked while selectedPosition
     * keeps its default 0.
     */
    public static final int[] FRAMES = {R.drawable.no_frame, R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};

    public VideoCreateActivity activity;
    public int selectedPosition;
    public LayoutInflater inflater;

    public FrameAdapter(VideoCreateActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView thumbView;
        public View clickArea;

        public FrameViewHolder(View root) {
            super(root);
            checkBox = root.findViewById(R.id.cbSelect);
            thumbView = root.findViewById(R.id.ivThumb);
            // The row layout's name label is hidden on every frame row.
            root.findViewById(R.id.tvThemeName).setVisibility(View.GONE);
            clickArea = root.findViewById(R.id.clickableView);
        }
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(inflater.inflate(R.layout.items_video_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        holder.thumbView.setImageResource(FRAMES[position]);
        holder.checkBox.setChecked(position == selectedPosition);
        // A new listener on each bind, so a recycled row never keeps the position it showed
        // before.
        holder.clickArea.setOnClickListener(new FrameClickListener(this, FRAMES[position], position));
    }

    @Override
    public int getItemCount() {
        return FRAMES.length;
    }
}
