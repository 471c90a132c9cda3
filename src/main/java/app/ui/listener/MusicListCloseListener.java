/*
 * Finishes the activity when any button of the dialog is pressed, because the button index is
 * ignored.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.lantadex.photovideomaker.photoslideshow.ui.activity.MusicListActivity;

public class MusicListCloseListener implements DialogInterface.OnClickListener {
	public final MusicListActivity activity;
	public MusicListCloseListener(MusicListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
