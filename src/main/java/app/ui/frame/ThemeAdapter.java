/*
 * Lists every ThemeFrame value with its preview image and name, and checks the one equal to
 * App.selectedTheme. Taps go to ThemeSelectClickListener, which changes the theme in App and calls
 * back here to delete the old theme's folder in the background and to rebind the rows.
 */
package app.ui.frame;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;
import com.lantadex.photovideomaker.photoslideshow.ui.activity.VideoCreateActivity;

import java.util.ArrayList;
import java.util.Arrays;

import b.app.core.base.data.video.theme.ThemeFrame;
import app.util.FileUtils;

public class ThemeAdapter extends RecyclerView.Adapter {

  public App app = App.instance;
  public ArrayList<ThemeFrame> themes;
  public LayoutInflater inflater;
  public VideoCreateActivity activity;


  public ThemeAdapter(VideoCreateActivity activity) {
    super();
    this.activity = activity;
    // The values are copied in declaration order, and that order is the display order.
    themes = new ArrayList<>(Arrays.asList(ThemeFrame.values()));
    inflater = LayoutInflater.from(activity);
  }

  public class ThemeViewHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;
    public ImageView thumbView;
    public TextView themeName;
    public View clickArea;

    public ThemeViewHolder(View root) {
      super(root);
      checkBox = root.findViewById(R.id.cbSelect);
      thumbView = root.findViewById(R.id.ivThumb);
      themeName = root.findViewById(R.id.tvThemeName);
      clickArea = root.findViewById(R.id.clickableView);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
    ThemeViewHolder themeHolder = (ThemeViewHolder) holder;

    ThemeFrame theme = themes.get(position);
      // The preview loads through the application context rather than the activity.
      Glide.with(app).load(theme.getPreviewId()).into(themeHolder.thumbView);
    themeHolder.themeName.setText(theme.toString());

    // Theme constants are compared by identity, so exactly one row is checked when selectedTheme
    // is one of them.
    themeHolder.checkBox.setChecked(theme == app.selectedTheme);

    themeHolder.clickArea.setOnClickListener(new ThemeSelectClickListener(this, position));
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = inflater.inflate(R.layout.items_video_frame, parent, false);
    return new ThemeAdapter.ThemeViewHolder(v);
  }

  @Override
  public int getItemCount() {
    return themes.size();
  }

  /**
   * Runs the deletion on a new thread so the file work stays off the UI thread; the call returns
   * at once, and nothing waits for it or reports a failure.
   */
  public final void deleteThemeFolderInBackground(final String theme) {
    new Thread() {
      @Override
      public void run() {
        FileUtils.deleteFolder(FileUtils.getThemeFolder(theme));
      }
    }.start();
  }
}
