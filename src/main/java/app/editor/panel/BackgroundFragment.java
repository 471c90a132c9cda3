/*
 * Shows a row of round category icons above a horizontal strip of background thumbnails for the
 * editor. onCreate keeps the host activity both as context and as EditorActivity. onCreateView
 * builds three categories, each pairing a header drawable with an array of drawable ids, adds one
 * icon per category, and fills the strip with the ids of the category at selectedIndex. A tap on
 * an icon goes to BackgroundIconClickListener, which reads and writes this fragment's public
 * fields to move the selection and swap the strip's items. A pick in the strip goes to
 * BackgroundFragmentCallback, which hands it to the activity's loadBackground.
 */
package app.editor.panel;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.module_editor.EditorActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.editor.panel.adapter.BackgroundAdapter;

public class BackgroundFragment extends Fragment implements View.OnClickListener {
    public LinearLayout iconContainer;
    public RecyclerView recyclerView;
    /**
     * Index into backgroundItems of the highlighted category, starting at 0. The icon listener
     * updates it, and onCreateView reads it for the border colours and for the first list shown.
     */
    public int selectedIndex = 0;
    public BackgroundAdapter adapter;
    public EditorActivity editorActivity;
    public ArrayList<BackgroundItem> backgroundItems;
    public Context context;
    /**
     * Entry 0 of each array is icon_none, so position 0 in the strip always means no background
     * image; BackgroundFragmentCallback turns that position into -1 for loadBackground.
     */
    public int[] storyIcons = {
            R.drawable.icon_none,
            R.drawable.tory1,
            R.drawable.tory2,
            R.drawable.tory3,
            R.drawable.tory4,
            R.drawable.tory5,
            R.drawable.tory6,
            R.drawable.tory7,
            R.drawable.tory8,
            R.drawable.tory9,
            R.drawable.tory10,
            R.drawable.tory11,
            R.drawable.tory12,
            R.drawable.tory13,
            R.drawable.tory14,
            R.drawable.tory15,
            R.drawable.tory16,
            R.drawable.tory17,
            R.drawable.tory18,
            R.drawable.tory19,
            R.drawable.tory20,
            R.drawable.tory21,
            R.drawable.tory22,
            R.drawable.tory23,
            R.drawable.tory24,
            R.drawable.tory25,
            R.drawable.tory26,
            R.drawable.tory27,
            R.drawable.tory28,
            R.drawable.tory29,
            R.drawable.tory30,
            R.drawable.tory31,
            R.drawable.tory32,
            R.drawable.tory33,
            R.drawable.tory34,
            R.drawable.tory35,
            R.drawable.tory36
    };
    public int[] heartIcons = {
            R.drawable.icon_none,
            R.drawable.heart1,
            R.drawable.heart2,
            R.drawable.heart3,
            R.drawable.heart4,
            R.drawable.heart5,
            R.drawable.heart6,
            R.drawable.heart7,
            R.drawable.heart8,
            R.drawable.heart9,
            R.drawable.heart10,
            R.drawable.heart11,
            R.drawable.heart12,
            R.drawable.heart13,
            R.drawable.heart14,
            R.drawable.heart15
    };
    public int[] cuteIcons = {
            R.drawable.icon_none,
            R.drawable.cute1,
            R.drawable.cute2,
            R.drawable.cute3,
            R.drawable.cute4,
            R.drawable.cute5,
            R.drawable.cute6,
            R.drawable.cute7,
            R.drawable.cute8,
            R.drawable.cute9,
            R.drawable.cute10,
            R.drawable.cute11,
            R.drawable.cute12
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        // This cast throws ClassCastException unless getActivity() returns an EditorActivity.
        this.editorActivity = (EditorActivity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background, container, false);
        if (view != null) {
            iconContainer = view.findViewById(R.id.llIcon);
            recyclerView = view.findViewById(R.id.recyclerView_background);

            // The list is rebuilt on each call in a fixed order, so category index i here is the
            // same i given to the icon's id and to its click listener.
            backgroundItems = new ArrayList<>();
            backgroundItems.add(new BackgroundItem(R.drawable.icon_stories, storyIcons));
            backgroundItems.add(new BackgroundItem(R.drawable.icon_heart, heartIcons));
            backgroundItems.add(new BackgroundItem(R.drawable.icon2, cuteIcons));

            // getDimension gives pixels as a float; the cast drops any fraction, and the same size
            // is used for both width and height.
            int iconSize =  (int) context.getResources().getDimension(R.dimen._60sdp);
            // Clearing first leaves the container holding only the icons added below.
            iconContainer.removeAllViews();
            for (int i = 0; i < backgroundItems.size(); i++) {
                CircleImageView iconView = new CircleImageView(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
                params.gravity = Gravity.CENTER;
                iconView.setLayoutParams(params);
                iconView.setPadding(5,5,5,5);
                // Ids 0 to n-1 are how BackgroundIconClickListener finds every icon again with
                // findViewById, so these ids must stay unique within the container.
                iconView.setId(i);
                iconView.setBorderWidth(5);
                iconView.setImageResource(backgroundItems.get(i).iconRes);

                if (i == selectedIndex){
                    iconView.setBorderColor(getResources().getColor(R.color.colorPrimaryDark));
                } else {
                    iconView.setBorderColor(getResources().getColor(R.color.trgb_262626));
                }

                // Each listener captures its own index and view, so a tap needs no lookup to know
                // which category was chosen.
                iconView.setOnClickListener(new BackgroundIconClickListener(this, i, iconView));
                iconContainer.addView(iconView);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            // The adapter starts with the current category's array; picks inside the strip reach
            // BackgroundFragmentCallback rather than this fragment.
            adapter = new BackgroundAdapter(context, backgroundItems.get(selectedIndex).iconIds, new BackgroundFragmentCallback(this));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            EditorStrips.setUp(recyclerView);
            return view;
        }
        return null;
    }

    /**
     * Static accessor that BackgroundFragmentCallback uses to reach the activity that receives the
     * chosen background.
     */
    public static EditorActivity getEditorActivity(BackgroundFragment fragment) {
        return fragment.editorActivity;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * One category: iconRes is drawn in the icon row, and iconIds are the drawables listed in the
     * strip while that category is selected.
     */
    public static class BackgroundItem {
        public int iconRes;
        public int[] iconIds;

        public BackgroundItem(int iconRes, int[] iconIds) {
            this.iconRes = iconRes;
            this.iconIds = iconIds;
        }
    }
}
