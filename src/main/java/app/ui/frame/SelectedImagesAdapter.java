/*
 * Shows the selected images with remove and edit buttons, reading App's selected list for the
 * count and for each item. moveItem swaps entries in that same list, so a reorder is seen by
 * everything else that reads App's selection. Remove taps go to SelectedImageClickListener, and
 * edit taps go to EditImageClickListener, which starts the editor from the activity held here.
 */
package app.ui.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;

import java.util.ArrayList;
import java.util.Collections;

import b.app.core.base.data.entity.ImageItem;

public class SelectedImagesAdapter extends RecyclerView.Adapter {
    
    
    public App app = App.instance;
    /**
     * The edit listener starts the editor for a result from this activity.
     */
    public Activity activity;
    
    public LayoutInflater inflater;
    public RequestManager requestManager;
    
    public
    ItemClickListener<Object> listener;


    public SelectedImagesAdapter(Activity activity) {
        super();
        inflater = LayoutInflater.from(activity);
        requestManager = Glide.with(activity);
        this.activity = activity;
    }

    /**
     * Swaps only the two given entries: moving 0 to 2 exchanges items 0 and 2 and leaves item 1 in
     * place. An out-of-range index throws before the list is changed, so the error is printed, the
     * list stays as it was, and no move is announced.
     */
    public synchronized void moveItem(int from, int to) {
        try {
            Collections.swap(app.getSelectedImages(), from, to);
            notifyItemMoved(from, to);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public ImageView removeButton;
        public View root;
        public ImageView editButton;
        
        public SelectedImageViewHolder(View root) {
            super(root);
            this.root = root;
            thumbView = root.findViewById(R.id.ivThumb);
            removeButton = root.findViewById(R.id.ivRemove);
            root.findViewById(R.id.clickableView);
            editButton = root.findViewById(R.id.ivEdit);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SelectedImageViewHolder imageHolder = (SelectedImageViewHolder) holder;
        imageHolder.root.setVisibility(View.VISIBLE);

        final ImageItem item = getItem(position);
        requestManager.load(item.path).into(imageHolder.thumbView);
        // For example, 3 images show the remove button and 2 hide it, so removals from this list
        // stop at two entries.
        if (getItemCount() <= 2) {
            imageHolder.removeButton.setVisibility(View.GONE);
        } else {
            imageHolder.removeButton.setVisibility(View.VISIBLE);
        }
        // Both listeners capture the position at bind time, so they act on whatever entry sits at
        // that index when tapped.
        imageHolder.removeButton.setOnClickListener(new SelectedImageClickListener(this, position, item));
        imageHolder.editButton.setOnClickListener(new EditImageClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_image_selected, parent, false);
        SelectedImageViewHolder holder = new SelectedImageViewHolder(v);
        v.setVisibility(View.VISIBLE);
        return holder;
    }


    @Override
    public int getItemCount() {
        return app.getSelectedImages().size();
    }


    // Returns an empty item when the position is past the end of the selection.
    public final ImageItem getItem(int position) {
        ArrayList<ImageItem> list = app.getSelectedImages();
        if (list.size() <= position) {
            return new ImageItem();
        }
        return list.get(position);
    }

}
