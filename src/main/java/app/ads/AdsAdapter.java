/*
 * Binds a list of AdItem objects to RecyclerView rows. onCreateViewHolder inflates a row and looks
 * up its views once. onBindViewHolder then fills that row from the item at the given position. It
 * loads the icon through Glide, sets the title and rating, and attaches new click listeners that
 * carry the current item. The card and the open button get separate listener classes, but both
 * call AdUtils.openLink with the same context and link.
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

public class AdsAdapter extends RecyclerView.Adapter {
    /**
     * The constructor overwrites this empty list with the caller's list. That list is held by
     * reference, so later changes to it show up here after a notify call.
     */
    public ArrayList<AdItem> items = new ArrayList<AdItem>();
    public Context context;

    public AdsAdapter(Context context, ArrayList<AdItem> arr) {
        this.context = context;
        this.items = arr;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_ads_horizontal, parent, false);
        return new AdsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AdsViewHolder.
        AdsViewHolder myViewHolder = (AdsViewHolder) holder;
        final AdItem item = items.get(position);
        // A failure while building the Glide request is shown as a short toast, and binding goes
        // on, so the title, rating and listeners are still set.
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
        // Listeners are rebuilt on every bind, so a recycled row always opens the link of the item
        // it now shows, not of the item it showed before.
        myViewHolder.cardView.setOnClickListener(new AdCardClickListener(this, item));
        myViewHolder.openButton.setOnClickListener(new AdButtonClickListener(this, item));

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner class, so each holder also keeps a reference to its adapter. Its five view lookups run
     * once per inflated row, not once per bind.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public ImageView adsImage;
        public TextView titleView;
        public RatingBar ratingBar;
        public CardView cardView;
        public Button openButton;

        public AdsViewHolder(View itemView) {
            super(itemView);
            adsImage = itemView.findViewById(IdResources.ivImage);
            titleView = itemView.findViewById(IdResources.tvTitleAds);
            ratingBar = itemView.findViewById(IdResources.rbRating);
            openButton = itemView.findViewById(IdResources.btnOpenLink);
            cardView = itemView.findViewById(IdResources.cvAds);
        }
    }
}
