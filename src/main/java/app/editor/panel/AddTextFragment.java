/*
 * Runs the panel where the user types a text sticker: an EditText above a horizontal color strip
 * and a horizontal font strip. Picking a color or a font restyles the EditText at once through
 * TextColorListener and FontListener, which read this fragment's public fields. The done icon
 * hands the EditText to the host's addTextSticker, and then done and cancel both close the panel,
 * clear the input and hide the keyboard. onCreate must run before onCreateView and show(), because
 * it sets the context and editor fields that they use.
 */
package app.editor.panel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.adapter.ColorAdapter;
import app.editor.panel.adapter.FontAdapter;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.module_editor.EditorActivity;

import java.io.IOException;

public class AddTextFragment extends Fragment implements View.OnClickListener {

    public Context context;
    public EditorActivity editor;
    /**
     * Set to true by show() and reported by isShown().
     */
    public boolean shown;
    public RecyclerView colorRecycler;
    public RecyclerView fontRecycler;
    public ImageView cancelIcon;
    public ImageView doneIcon;
    public EditText textInput;
    /**
     * File names listed from the assets "font" folder. FontListener indexes this array by the
     * position the font strip reports. It is null if listing the folder failed.
     */
    public String[] fontNames;
    /**
     * Elapsed-realtime milliseconds of the last click that onClick accepted. Starting at 0 lets
     * the first click through.
     */
    public long lastClickTime = 0;

    public boolean isShown() {
        return shown;
    }

    /**
     * Needs context from onCreate, and the host must be a FragmentActivity, or the cast fails.
     */
    public void show() {
        this.shown = true;
        FragmentTransaction beginTransaction = ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction();
        beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        beginTransaction.show(this);
        beginTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_text, container, false);
        if (view != null) {

            colorRecycler = view.findViewById(R.id.recyclerView_color);
            fontRecycler = view.findViewById(R.id.recyclerView_font);
            cancelIcon = view.findViewById(R.id.iv_cancel_text);
            doneIcon = view.findViewById(R.id.iv_done_text);
            textInput = view.findViewById(R.id.ed_add_text);

            cancelIcon.setOnClickListener(this);
            doneIcon.setOnClickListener(this);

            int selectedColor = getResources().getColor(R.color.white);
            int outlineColor = getResources().getColor(R.color.colorPrimaryDark);
            // A LayoutManager can be attached to only one RecyclerView, so the font strip gets a
            // new one further down.
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context);
            horizontalLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

            ColorAdapter colorAdapter = new ColorAdapter(new TextColorListener(this), selectedColor, outlineColor);
            colorRecycler.setLayoutManager(horizontalLayoutManager);
            colorRecycler.setAdapter(colorAdapter);
            EditorStrips.setUp(colorRecycler);

            String[] names = null;
            try {
                // If this throws IOException, names stays null, so fontNames is null.
                names = context.getAssets().list("font");
            } catch (IOException e) {
                e.printStackTrace();
            }
            fontNames = names;

            selectedColor = getResources().getColor(R.color.white);
            outlineColor = getResources().getColor(R.color.colorPrimaryDark);
            horizontalLayoutManager = new LinearLayoutManager(context);
            horizontalLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

            // The font strip lists fontNames, and each position it reports indexes this same array
            // in FontListener.
            FontAdapter fontAdapter = new FontAdapter(getActivity(), fontNames, new FontListener(this), selectedColor, outlineColor);
            fontRecycler.setLayoutManager(horizontalLayoutManager);
            fontRecycler.setAdapter(fontAdapter);
            EditorStrips.setUp(fontRecycler);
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

        // avoid freq clicking
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.iv_done_text:
                // Runs before the reset below, so the editor receives the EditText while it still
                // holds the typed text and its chosen color and font.
                editor.addTextSticker(textInput);
                // falls through to close the panel
            case R.id.iv_cancel_text:
                editor.hideSubMenu();
                // Clearing the input means the next time the panel opens, it starts empty.
                textInput.setText("");
                Context c = getContext();
                // The decor view's window token lets the keyboard be hidden no matter which view
                // has focus.
                View decorView = getActivity().getWindow().getDecorView();
                ((InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }
}
