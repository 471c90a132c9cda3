/*
 * Shows the selected images on the selection screen, followed by invisible padding slots. The
 * count and each bind read App's selected list directly, so a removal made through
 * ImageRemoveClickListener shows once it calls notifyDataSetChanged. In edit mode, once three or
 * fewer images remain, the remove buttons are hidden.
 */
package app.ui.frame;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;
import com.lantadex.photovideomaker.photoslideshow.ui.activity.ImageSelectionActivity;

import java.util.ArrayList;

import b.app.core.base.data.entity.ImageItem;

public class ImageSelectionAdapter extends RecyclerView.Adapter {

    public App app;
    public LayoutInflater inflater;
    public RequestManager requestManager;
    
    public
    ItemClickListener<Object> listener;
    public ImageSelectionActivity activity;
    /**
     * When false, 20 invisible slots follow the images; when true, no slots are added and every
     * position is treated as a real image.
     */
    public boolean showAddPlaceholder = false;

    public ImageSelectionAdapter(ImageSelectionActivity activity) {
        super();
        this.activity = activity;
        this.app = App.instance;
        inflater = LayoutInflater.from(activity);
        requestManager = Glide.with(activity);
    }

    public class ImageSelectionViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public ImageView removeButton;
        public View root;
        public ImageSelectionViewHolder(View root) {
            super(root);
            this.root = root;
            thumbView = root.findViewById(R.id.ivThumb);
            removeButton = root.findViewById(R.id.ivRemove);
            root.findViewById(R.id.clickableView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ImageSelectionViewHolder imageHolder = (ImageSelectionViewHolder) holder;
        // Type 1 slots keep their place in the layout but show nothing and get no click listener.
        if (getItemViewType(position) == 1) {
            imageHolder.root.setVisibility(View.INVISIBLE);
        } else {
            imageHolder.root.setVisibility(View.VISIBLE);
            final ImageItem item = getItem(position);
            requestManager.load(item.path).into(imageHolder.thumbView);
            // For example, in edit mode 3 images hide the button and 4 show it; after one removal,
            // the full rebind hides it on every cell.
            if (needsMoreImages()) {
                imageHolder.removeButton.setVisibility(View.GONE);
            } else {
                imageHolder.removeButton.setVisibility(View.VISIBLE);
            }
            imageHolder.removeButton.setOnClickListener(new ImageRemoveClickListener(this, item, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_image_selection, parent, false);
        ImageSelectionViewHolder viewHolder = new ImageSelectionViewHolder(v);
        if (getItemViewType(viewType) == 1) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
        return viewHolder;
    }

    // Type 1 marks an empty slot after the selected images.
    @Override
    public int getItemViewType(int position) {
        // For example, with 5 images and the flag false, positions 0 to 4 give 0 and positions 5
        // to 24 give 1.
        return (showAddPlaceholder || position < app.getSelectedImages().size()) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // For example, 5 images give 25 rows when the flag is false and 5 rows when it is true.
        return app.getSelectedImages().size() + (showAddPlaceholder ? 0 : 20);
    }

    
    /**
     * Past the end of the list it returns a fresh empty ImageItem, so a padding position never
     * indexes outside the list.
     */
    private ImageItem getItem(int position) {
        ArrayList<ImageItem> list = app.getSelectedImages();
        if (list.size() <= position) {
            return new ImageItem();
        }
        return list.get(position);
    }


    /**
     * True only in edit mode with at most 3 images; outside edit mode this check never limits
     * removal.
     */
    public final boolean needsMoreImages() {
        return (app.getSelectedImages().size() <= 3) && activity.isEditMode;
    }
}
