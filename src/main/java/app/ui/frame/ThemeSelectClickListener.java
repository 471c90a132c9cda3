/*
 * Switches the video theme when a different theme row is tapped; tapping the current theme does
 * nothing.
 */
package app.ui.frame;

import android.content.Intent;
import android.view.View;

import com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateImageService;

public class ThemeSelectClickListener implements View.OnClickListener {
    public final int position;
    public final ThemeAdapter adapter;

    public ThemeSelectClickListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.themes.get(position) != adapter.app.selectedTheme) {
            // The old theme's name is read for deletion before selectedTheme is replaced. The
            // cached video images are cleared before CreateImageService starts, and the new theme
            // is stored in App first so that the intent carries it.
            adapter.deleteThemeFolderInBackground(adapter.app.selectedTheme.toString());
            adapter.app.videoImages.clear();
            adapter.app.selectedTheme = adapter.themes.get(position);
            adapter.app.setCurrentTheme(adapter.app.selectedTheme.toString());
            adapter.activity.onThemeChanged();
            Intent serviceIntent = new Intent(adapter.app, CreateImageService.class);
            serviceIntent.putExtra("selected_theme", adapter.app.getCurrentTheme());
            adapter.app.startService(serviceIntent);
            adapter.notifyDataSetChanged();
        }
    }
}
