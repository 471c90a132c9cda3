/*
 * Robolectric tests for MusicListActivity, which lists the device's audio and trims a chosen range
 * into the music the video will use. Each test puts tone files in a Music folder beside
 * FileUtils.root, opens the screen and drives it through trim(): pick a row, set the start and end
 * bars, then press Done. trim() then waits for the background trim to finish the screen, log an
 * error or show a toast. App.instance.musicPath is the shared result and is cleared before each
 * test.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.activity;

import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.util.FileUtils;
import stubs.MediaStoreProvider;
import testutil.Media;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device's audio listed, a track chosen and its range trimmed into the video's music. */
@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    /**
     * Clearing musicPath means a value left over cannot satisfy an assertion; the failed-write
     * test relies on it being null.
     */
    @Before
    public void setUp() {
        MediaStoreProvider.install();
        App.instance.musicPath = null;
    }

    /** Puts the tracks in Music/ on the device. */
    private static void device(String... names) throws Exception {
        // The parent of FileUtils.root is where the screen is expected to find the device's Music
        // folder.
        File music = new File(FileUtils.root.getParentFile(), "Music");
        for (String name : names) {
            // Every track is 12 s long, so a 2000–9000 ms range fits inside it.
            Media.tone(new File(music, name), 12);
        }
    }

    /** Taps the row, sets the range and presses Done; runs until the trim thread has reported. */
    private static MusicListActivity trim(int row, int start, int end, String log) throws Exception {
        // setupActivity takes the screen through create, start and resume.
        MusicListActivity activity = Robolectric.setupActivity(MusicListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvMusic);
        // Runs pending main-thread work so the list has bound its rows before a row holder is
        // looked up.
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        ((SeekBar) activity.findViewById(R.id.sbStart)).setProgress(start);
        ((SeekBar) activity.findViewById(R.id.sbEnd)).setProgress(end);
        // Done starts the trim off the main thread.
        activity.findViewById(R.id.btnDone).performClick();
        // Polls at most 200 × 50 ms, about 10 s. It stops at the first sign of an outcome: the
        // screen finishing (success), a log under the given tag (write failure), or any toast
        // (such as an empty range).
        for (int i = 0; i < 200 && !activity.isFinishing() && ShadowLog.getLogsForTag(log).isEmpty()
                && ShadowToast.getLatestToast() == null; i++) {
            // The sleep gives the trim thread time to work, and idle() runs what that thread
            // posted back to the main thread.
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // The caller decides which outcome was expected.
        return activity;
    }

    @Test
    public void listsTheAudioAndTrimsTheChosenRangeForTheVideo() throws Exception {
        device("Song.mp3", "Tone.wav");
        MusicListActivity activity = trim(0, 2000, 9000, "WriteError");
        RecyclerView list = activity.findViewById(R.id.rvMusic);
        // Both files are listed, and each row shows its name without the extension.
        assertEquals(2, list.getAdapter().getItemCount());
        for (int row = 0; row < 2; row++) {
            assertEquals(row == 0 ? "Song" : "Tone", ((TextView) list.findViewHolderForAdapterPosition(row)
                    .itemView.findViewById(R.id.tvMusicName)).getText().toString());
        }
        assertTrue(activity.isFinishing());
        String music = App.instance.musicPath;
        // The range 9000 − 2000 = 7000 ms should give 7.0 s, within 0.05 s; Media.seconds decodes
        // every frame, so a damaged file fails here too.
        assertEquals(7.0, Media.seconds(new File(music)), 0.05);

        // A range of no length is refused; the music chosen stays.
        activity = trim(1, 5000, 5000, "WriteError");
        // A fresh screen is opened, so this toast can only come from the 5000–5000 range.
        assertEquals(activity.getString(R.string.empty_range), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(music, App.instance.musicPath);
    }

    @Test
    public void aFailedWriteIsReportedAndTheScreenStays() throws Exception {
        device("Song.wav");
        // Creates the root so that the temp path's parent exists and the plain file below can be
        // made.
        FileUtils.root.mkdirs();
        // A file where the temp folder should be: the trim cannot write.
        FileUtils.tempDirectory.createNewFile();
        MusicListActivity activity = trim(0, 2000, 9000, "WriteError");
        // The failure is logged under the WriteError tag with the write_error text as its message.
        assertEquals(activity.getString(R.string.write_error), ShadowLog.getLogsForTag("WriteError").get(0).msg);
        assertFalse(activity.isFinishing());
        assertNull(App.instance.musicPath);
    }

    @Test
    public void withoutAudioTheDialogClosesTheScreen() {
        // No tracks are put in Music here, so the screen opens with a dialog instead of a list.
        MusicListActivity activity = Robolectric.setupActivity(MusicListActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the button click run before the finish is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
