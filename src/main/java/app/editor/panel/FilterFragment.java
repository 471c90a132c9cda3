/*
 * Builds a background panel with three groups of drawables: overlays, textures and gradients. A
 * row of three round thumbnails, one per group, is made in code, and each thumbnail gets a
 * BackgroundSelectListener given this fragment and that group's index. Below the row, a horizontal
 * strip fed by FilterAdapter lists the drawables of the group at selectedIndex and reports picks
 * to BackgroundSelectionCallback. These helpers share state through the public fields. onCreate
 * must run before onCreateView and show(), because it sets context and editor.
 */
package app.editor.panel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.adapter.FilterAdapter;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.module_editor.EditorActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FilterFragment extends Fragment implements View.OnClickListener {

    public boolean shown;
    public Context context;
    public EditorActivity editor;
    public LinearLayout iconLayout;

    /**
     * Pairs the thumbnail drawable shown in the icon row with the drawable IDs that its strip
     * lists.
     */
    public static class FilterItem{
        public int resId;
        public int[] textureIds;

        public FilterItem(int resId, int[] textureIds) {
            this.resId = resId;
            this.textureIds = textureIds;
        }
    }

    /**
     * Filled in onCreateView in a fixed order: overlays at 0, textures at 1, gradients at 2. These
     * indices are the ones given to BackgroundSelectListener and read through selectedIndex.
     */
    public ArrayList<FilterItem> filterItems;

    public RecyclerView filterRecycler;
    public FilterAdapter filterAdapter;

    /**
     * Each group array starts with icon_none, so position 0 in any strip is the empty choice. This
     * array has 22 entries: icon_none and then 21 overlays.
     */
    public int[] overlayResIds = new int[]{R.drawable.icon_none,
            R.drawable.overlay_1,
            R.drawable.overlay_2,
            R.drawable.overlay_3,
            R.drawable.overlay_4,
            R.drawable.overlay_5,
            R.drawable.overlay_6,
            R.drawable.overlay_7,
            R.drawable.overlay_8,
            R.drawable.overlay_9,
            R.drawable.overlay_10,
            R.drawable.overlay_11,
            R.drawable.overlay_12,
            R.drawable.overlay_13,
            R.drawable.overlay_14,
            R.drawable.overlay_15,
            R.drawable.overlay_16,
            R.drawable.overlay_17,
            R.drawable.overlay_18,
            R.drawable.overlay_19,
            R.drawable.overlay_20,
            R.drawable.overlay_21};
    /**
     * Has 24 entries: icon_none and then 23 textures.
     */
    public int[] textureResIds = new int[]{R.drawable.icon_none,
            R.drawable.texture_01,
            R.drawable.texture_02,
            R.drawable.texture_03,
            R.drawable.texture_04,
            R.drawable.texture_05,
            R.drawable.texture_06,
            R.drawable.texture_07,
            R.drawable.texture_08,
            R.drawable.texture_09,
            R.drawable.texture_10,
            R.drawable.texture_11,
            R.drawable.texture_12,
            R.drawable.texture_13,
            R.drawable.texture_14,
            R.drawable.texture_15,
            R.drawable.texture_16,
            R.drawable.texture_17,
            R.drawable.texture_18,
            R.drawable.texture_19,
            R.drawable.texture_20,
            R.drawable.texture_21,
            R.drawable.texture_22,
            R.drawable.texture_23};
    /**
     * Has 21 entries. The strip follows the order of this array, not the numbers in the file
     * names, so grad16 and grad17 appear right after grad5.
     */
    public int[] gradientResIds = new int[]{R.drawable.icon_none,
            R.drawable.grad1,
            R.drawable.grad2,
            R.drawable.grad3,
            R.drawable.grad4,
            R.drawable.grad5,
            R.drawable.grad16,
            R.drawable.grad17,
            R.drawable.grad6,
            R.drawable.grad7,
            R.drawable.grad8,
            R.drawable.grad9,
            R.drawable.grad14,
            R.drawable.grad15,
            R.drawable.grad10,
            R.drawable.grad11,
            R.drawable.grad12,
            R.drawable.grad13,
            R.drawable.grad18,
            R.drawable.grad19,
            R.drawable.grad20};
    /**
     * Index into filterItems that chooses which group array the strip shows. It starts at 0, so
     * the strip first lists overlays.
     */
    public int selectedIndex = 0;

    public boolean isShown() {
        return shown;
    }

    /**
     * Needs context from onCreate(Bundle), and the host must be a FragmentActivity, or the cast or call fails.
     */
    public void show() {
        this.shown = true;
        FragmentTransaction beginTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        beginTransaction.show(this);
        beginTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        if (view != null) {

            iconLayout = view.findViewById(R.id.llIcon);
            filterRecycler = view.findViewById(R.id.recyclerView_filter);

            // Rebuilt on every onCreateView, so a recreated view gets a fresh list in the same
            // order.
            filterItems = new ArrayList<>();
            filterItems.add(new FilterItem(R.drawable.overlay_thumb, overlayResIds));
            filterItems.add(new FilterItem(R.drawable.texture_thumb, textureResIds));
            filterItems.add(new FilterItem(R.drawable.grap_thumb, gradientResIds));

            // getDimension returns pixels as a float, which is truncated to int here. The value
            // serves as both the width and the height of each thumbnail.
            int size = (int) context.getResources().getDimension(R.dimen._60sdp);

            // Clears any children of the layout so that the row holds only the thumbnails added by
            // the loop.
            iconLayout.removeAllViews();
            for (int i = 0; i < filterItems.size(); i++) {
                CircleImageView iv = new CircleImageView(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                params.gravity = Gravity.CENTER;
                iv.setLayoutParams(params);
                // The padding is 5 raw pixels on each side, not a scaled dimension.
                iv.setPadding(5, 5, 5, 5);
                // The view ID equals the group's index in filterItems, from 0 to 2.
                iv.setId(i);
                iv.setImageResource(filterItems.get(i).resId);
                iv.setOnClickListener(new BackgroundSelectListener(this, i));
                iconLayout.addView(iv);
            }

            LinearLayoutManager horizontalLM = new LinearLayoutManager(context);
            horizontalLM.setOrientation(RecyclerView.HORIZONTAL);
            // The adapter receives the drawable array of the group at selectedIndex. Picks in the
            // strip go to BackgroundSelectionCallback, which is given this fragment.
            filterAdapter = new FilterAdapter(context, filterItems.get(selectedIndex).textureIds, new BackgroundSelectionCallback(this));
            filterRecycler.setLayoutManager(horizontalLM);
            filterRecycler.setAdapter(filterAdapter);
            EditorStrips.setUp(filterRecycler);
            return view;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Throws ClassCastException if the host activity is not an EditorActivity.
        editor = (EditorActivity) getActivity();
    }

    @Override
    public void onClick(View v) {

    }
}
