package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.lantadex.photovideomaker.photoslideshow.ui.activity.VideoAlbumActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    /**
     * Closes the dialog. The holder argument is accepted but not kept.
     */
    public DialogDismissListener(VideoAlbumItemListener holder, Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
