/*
 * Base adapter for the editor's strips. It inflates one item layout per row, colours each row's
 * background by whether it is the selected one, and on a tap records the new selection, redraws
 * and then hands the position to the subclass. Subclasses supply getItemCount, bind, which fills
 * the content view, and onItemSelected.
 */
package app.editor.panel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantadex.photovideomaker.photoslideshow.R;

/**
 * A strip of the editor whose tapped item becomes the selected one: it is drawn on selectedColor,
 * the others on normalColor. Subclasses fill an item's view and act on the tap.
 */
public abstract class ItemSelection extends RecyclerView.Adapter<ItemSelection.Holder> {

    /** Told the value of the tapped item: a colour, or a position in the list. */
    public interface Listener {
        void onSelected(int value);
    }

    public final int layoutId;
    public final int selectedColor;
    public final int normalColor;
    /** -1 while nothing is selected. */
    public int selectedPosition;

    public ItemSelection(int layoutId, int selectedColor, int normalColor, int selectedPosition) {
        this.layoutId = layoutId;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.selectedPosition = selectedPosition;
    }

    public abstract void bind(View content, int position);

    public abstract void onItemSelected(int position);

    public boolean isSelected(int position) {
        return position == selectedPosition;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from layoutId with its parent passed for layout params but not
        // attached, as RecyclerView requires.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Every bind repaints the background, so a recycled row never keeps the highlight of the
        // item it showed before.
        holder.itemView.setBackgroundColor(isSelected(position) ? selectedColor : normalColor);
        bind(holder.content, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current adapter position is read at tap time, because the position
                // passed to onBindViewHolder can be stale once items shift.
                selectedPosition = holder.getAdapterPosition();
                // A full refresh clears the old highlight and draws the new one. The subclass is
                // told only after selectedPosition has been updated.
                notifyDataSetChanged();
                onItemSelected(selectedPosition);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final View content;

        public Holder(View itemView) {
            super(itemView);
            // Every item layout must contain a view with the id itemContent. bind receives that
            // view, not the whole row.
            content = itemView.findViewById(R.id.itemContent);
        }
    }
}
