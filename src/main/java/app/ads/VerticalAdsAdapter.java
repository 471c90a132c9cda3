/*
 * Binds a list of AdItem objects to RecyclerView rows, the same way AdsAdapter does but with its
 * own holder and listener classes. onCreateViewHolder inflates a row and caches its views in a
 * holder. onBindViewHolder then loads the item's icon through Glide, sets the title and rating,
 * and attaches new card and button listeners. Both listeners call AdUtils.openLink with the
 * adapter's context and the item's link.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ads.IdResources;
import ads.LayoutResources;
import app.ads.core.model.AdItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class VerticalAdsAdapter extends RecyclerView.Adapter {
    /**
     * Has no default value, so it holds exactly the list given to the constructor; a null list
     * would make getItemCount throw.
     */
    public ArrayList<AdItem> items;
    public Context context;

    public VerticalAdsAdapter(Context context, ArrayList<AdItem> arr) {
        this.items = arr;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the same item_ads_horizontal layout that AdsAdapter inflates, so both adapters
        // need the same view ids. attachToRoot is false because RecyclerView attaches the row
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_ads_horizontal, parent, false);
        return new VerticalAdsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdItem item = items.get(position);
        // The cast holds because onCreateViewHolder only ever returns VerticalAdsViewHolder.
        VerticalAdsViewHolder myViewHolder = (VerticalAdsViewHolder) holder;
        // A failure while building the Glide request is shown as a toast and does not stop the
        // rest of the bind.
        try {
            Glide.with(context)
                    .load(item.iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .centerCrop().into(myViewHolder.adsImage);
        } catch (Exception e) {
            Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        myViewHolder.titleView.setText(item.title);
        myViewHolder.ratingBar.setRating(item.rating);
        // Listeners are rebuilt on every bind, so a recycled row always acts on the item it
        // currently shows.
        myViewHolder.cardView.setOnClickListener(new VerticalAdCardClickListener(this, item));
        myViewHolder.openButton.setOnClickListener(new VerticalAdButtonClickListener(this, item));
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Its view lookups run once per inflated row; the ids must exist in the inflated layout, or
     * the fields stay null and binding throws.
     */
    public class VerticalAdsViewHolder extends RecyclerView.ViewHolder {
        public ImageView adsImage;
        public TextView titleView;
        public RatingBar ratingBar;
        public CardView cardView;
        public Button openButton;

        public VerticalAdsViewHolder(View itemView) {
            super(itemView);
            adsImage = itemView.findViewById(IdResources.ivImage);
            titleView = itemView.findViewById(IdResources.tvTitleAds);
            ratingBar = itemView.findViewById(IdResources.rbRating);
            openButton = itemView.findViewById(IdResources.btnOpenLink);
            cardView = itemView.findViewById(IdResources.cvAds);
        }
    }
}
