/*
 * Runs a trim of the activity's loaded media file off the UI thread and writes the result to path.
 * It asks trim for the span from start to end, with the length given as end minus start. It then
 * reopens the new file, dismisses the progress dialog and posts onTrimFinished through the
 * activity's handler. Any exception dismisses the dialog and posts a toast instead.
 */
package app.ui.listener;

import android.util.Log;
import android.widget.Toast;

import app.media.format.MediaFile;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.activity.MusicListActivity;

import java.io.File;

public class AudioTrimThread extends Thread {

    public final MusicListActivity activity;
    public final String path;
    public final int start;
    public final int end;
    public final CharSequence title;
    public final int index;

    public AudioTrimThread(MusicListActivity activity, String path, int start, int end, CharSequence title, int index) {
        this.activity = activity;
        this.path = path;
        this.start = start;
        this.end = end;
        this.title = title;
        this.index = index;
    }

    @Override
    public void run() {
        final File dest = new File(path);
        try {
            // trim takes a start and a length rather than an end. For example, start 2000 and end
            // 7000 give a length of 5000.
            activity.mediaFile.trim(dest, start, end - start);

            // Reopen the trimmed file.
            MediaFile.open(path, new MediaFile.ProgressListener() {
                @Override
                public boolean onProgress(double fraction) {
                    return true;
                }
            });

            activity.progressDialog.dismiss();

            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    MusicListActivity.onTrimFinished(activity, title, path, dest, index);
                }
            });

        } catch (final Exception e) {
            activity.progressDialog.dismiss();
            // Only an exact "No space left on device" message selects the no-space text. Every
            // other exception, including one with a null message, gets the generic write error.
            final String text = "No space left on device".equals(e.getMessage()) ? activity.getResources().getString(R.string.no_space_error) : activity.getResources().getString(R.string.write_error);
            activity.handler.post(new Runnable() {
                 @Override
                 public void run() {
                     Log.e("WriteError", text);
                     Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                 }
             });
        }
    }

}
