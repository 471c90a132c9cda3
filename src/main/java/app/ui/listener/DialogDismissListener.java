package app.ui.listener;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    /**
     * Closes the dialog. The callback argument is accepted but not kept.
     */
    public DialogDismissListener(VideoAlbumItemListener callback, Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
