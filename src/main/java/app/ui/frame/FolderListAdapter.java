/*
 * Lists every image folder known to App, sorted by name without regard to case. Each row shows the
 * folder's first image as its thumbnail and a checkbox that marks the selected folder. Building
 * the adapter also makes the first folder in that order the selected one, so the folder grid has
 * content before any tap. Taps go through FolderClickListener, which updates App and rebinds this
 * list.
 */
package app.ui.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import b.app.core.base.data.entity.ImageItem;

public class FolderListAdapter extends RecyclerView.Adapter {
  public App app = App.instance;
  /**
   * Snapshot of the folder keys taken in the constructor; folders added to App later are not
   * listed until a new adapter is built.
   */
  public ArrayList<String> folderNames;
  public LayoutInflater inflater;
  public RequestManager requestManager;
  
  public ItemClickListener<Object> listener;

  public FolderListAdapter(Context context) {
    super();
    
    requestManager = Glide.with(context);
    folderNames = new ArrayList<>(app.getFolders().keySet());
    // For example, "beach", "Camera" and "DCIM" keep that order, where a case-sensitive sort would
    // put "beach" last.
    Collections.sort(folderNames, new Comparator<String>() {
      @Override
      public int compare(String o1, String o2) {
        return o1.compareToIgnoreCase(o2);
      }
    });
    
    // With no folders nothing is selected and the list stays empty.
    if (folderNames.size() > 0) {
      app.setSelectedFolder(folderNames.get(0));
    }
    inflater = LayoutInflater.from(context);
  }

  public class FolderListViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbView;
    public CheckBox checkBox;
    public TextView nameView;
    public View clickArea;

    public FolderListViewHolder(View root) {
      super(root);
      checkBox = root.findViewById(R.id.cbSelect);
      thumbView = root.findViewById(R.id.imageView1);
      nameView = root.findViewById(R.id.textView1);
      clickArea = root.findViewById(R.id.clickableView);
    }
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    FolderListViewHolder folderHolder = (FolderListViewHolder) holder;

    final String name = folderNames.get(position);
    // Assumes each listed folder holds at least one image, because its first image supplies both
    // the label and the thumbnail.
    final ImageItem item = app.getImagesByFolder(name).get(0);
    folderHolder.nameView.setSelected(true);
    // The label is the first image's name field, which is the folder key.
    folderHolder.nameView.setText(item.name);
    requestManager.load(item.path).into(folderHolder.thumbView);

    // Only the row whose name equals App's selected folder is checked, so after a selection change
    // every row must be rebound.
    folderHolder.checkBox.setChecked(name.equals(app.getSelectedFolder()));

    folderHolder.clickArea.setOnClickListener(new FolderClickListener(this, name, item));
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = inflater.inflate(R.layout.items_image, parent, false);
    return new FolderListViewHolder(v);
  }


  @Override
  public int getItemCount() {
    return folderNames.size();
  }
}
