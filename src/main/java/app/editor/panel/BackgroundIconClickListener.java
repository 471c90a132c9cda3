/*
 * Handles a tap on one category icon of BackgroundFragment: every icon's border is reset to the
 * unselected colour, this icon gets the selected colour, the fragment's selectedIndex is set to
 * its index, and that category's drawable array replaces the adapter's items.
 */
package app.editor.panel;

import android.view.View;

import com.lantadex.photovideomaker.photoslideshow.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BackgroundIconClickListener implements View.OnClickListener {
    public final BackgroundFragment fragment;
    public final int index;
    public final CircleImageView iconView;

    public BackgroundIconClickListener(BackgroundFragment fragment, int index, CircleImageView iconView) {
        this.fragment = fragment;
        this.index = index;
        this.iconView = iconView;
    }

    @Override
    public void onClick(View v) {
        // Icons are found by the ids 0 to n-1 set in onCreateView, so n here must equal the number
        // of icons added.
        for (int i = 0; i < this.fragment.backgroundItems.size(); i++) {
            CircleImageView icon = this.fragment.iconContainer.findViewById(i);
            icon.setBorderColor(this.fragment.getResources().getColor(R.color.trgb_262626));
        }
        this.fragment.selectedIndex = this.index;
        this.iconView.setBorderColor(this.fragment.getResources().getColor(R.color.colorPrimaryDark));
        int[] icons = this.fragment.backgroundItems.get(this.index).iconIds;
        this.fragment.adapter.setItems(icons);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
