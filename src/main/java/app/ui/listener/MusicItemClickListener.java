/*
 * Makes the clicked row at the fixed position the single selected entry in the music list. It
 * updates the activity's chosen track when the row changes and then redraws the list.
 */
package app.ui.listener;

import android.view.View;

import com.lantadex.photovideomaker.photoslideshow.ui.activity.MusicListActivity;

public class MusicItemClickListener implements View.OnClickListener {
    public final MusicListActivity.Holder holder;
    public final int position;
    public MusicItemClickListener(MusicListActivity.Holder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // Clearing the map first makes sure it holds only this one position afterwards.
        this.holder.selected.clear();
        this.holder.selected.put(this.position, true);
        MusicListActivity.setPosition(holder.activity, -1);
        // Clicking the already selected row keeps the current track, but still marks the activity
        // dirty and calls notifyDataSetChanged(). setPosition(-1) runs on every click.
        if(this.holder.selectedPosition != this.position) {
            // tracks.get throws if position is beyond the activity's track list. The selection is
            // set before getSelected is read, so track gets the new value.
            MusicListActivity.setSelected(this.holder.activity, this.holder.activity.tracks.get(this.position));
            this.holder.activity.track = MusicListActivity.getSelected(this.holder.activity).getValue();
            MusicListActivity.onSelectionChanged(holder.activity);
        }
        // selectedPosition is updated only after the comparison above, so the next click compares
        // against this row.
        this.holder.selectedPosition = this.position;
        this.holder.activity.dirty = true;
        this.holder.notifyDataSetChanged();
    }
}
