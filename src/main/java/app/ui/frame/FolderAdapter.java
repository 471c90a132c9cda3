/*
 * Shows the images of the selected folder as a grid of thumbnails, each with its selection number
 * drawn over it. The item count and each bind both re-read App's image list for
 * App.getSelectedFolder(), so changing the folder and calling notifyDataSetChanged switches the
 * grid. Taps go to FolderImageClickListener, which adds the image to the selection and rebinds
 * that cell.
 */
package app.ui.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;

import b.app.core.base.data.entity.ImageItem;

public class FolderAdapter extends RecyclerView.Adapter {


  /**
   * Shared application state, read on every count and bind for the folder contents and the
   * selected folder.
   */
  public App app = App.instance;
  public LayoutInflater inflater;
  public RequestManager requestManager;
  
  /**
   * Optional; after an image is added to the selection, the click listener passes the tapped
   * ImageItem to it.
   */
  public
  ItemClickListener<Object> listener;

  public FolderAdapter(Context context) {
    super();
    inflater = LayoutInflater.from(context);
    requestManager = Glide.with(context);
  }

  public class FolderViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbView;
    public TextView countView;
    public View clickArea;

    public FolderViewHolder(View root) {
      super(root);
      thumbView = root.findViewById(R.id.imageView1);
      countView = root.findViewById(R.id.textView1);
      clickArea = root.findViewById(R.id.clickableView);
    }
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
    FolderViewHolder folderHolder = (FolderViewHolder) holder;

    final ImageItem item = app.getImagesByFolder(app.getSelectedFolder()).get(position);

    folderHolder.countView.setSelected(true);
    // Zero means the image is not selected, so the label stays empty and clear; for example,
    // selectionNumber 2 shows "2" over a translucent dark background.
    String count = item.selectionNumber == 0 ? "" : String.valueOf(item.selectionNumber);
    folderHolder.countView.setText(count);

    requestManager.load(item.path).into(folderHolder.thumbView);
    int bg = item.selectionNumber == 0 ? Color.TRANSPARENT : Color.parseColor("#50000000");
    folderHolder.countView.setBackgroundColor(bg);



    folderHolder.clickArea.setOnClickListener(new FolderImageClickListener(this, folderHolder, item, position));
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = inflater.inflate(R.layout.items_by_folder, parent, false);
    return new FolderViewHolder(v);
  }


  @Override
  public int getItemCount() {
    return app.getImagesByFolder(app.getSelectedFolder()).size();
  }
}
