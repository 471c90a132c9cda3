/*
 * Robolectric tests for VideoAlbumActivity, which lists the .mp4 files of
 * FileUtils.videoDirectory. Each video is made with ffmpeg at a chosen length and modification
 * time, so the order, duration text and date text can be checked. Rows are reached through the
 * activity's recyclerView and adapter fields. Each row has a popup menu where item 0 shares and
 * item 1 deletes, and tapping the thumbnail opens the player. Further tests cover the empty view
 * and a back press with an AdManager interstitial. That test restores the static ad config it
 * changes in a finally block, since the config outlives the test.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;

import ads.AdManager;
import app.ads.core.model.AdConfig;
import app.ads.core.model.AdItem;
import app.util.FileUtils;
import stubs.MediaStoreProvider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoAlbumActivityTest {
    /**
     * The folder the album reads; setUp creates it before each test.
     */
    private static final File DIR = FileUtils.videoDirectory;

    @Before
    public void setUp() {
        DIR.mkdirs();
        MediaStoreProvider.install();
    }

    /**
     * ffmpeg's lavfi color source writes a 64x64 blue clip lasting the given seconds. The exit
     * code must be 0, so a missing or failing ffmpeg stops the test here.
     */
    private static File video(String name, int seconds, long time) throws Exception {
        File file = new File(DIR, name + ".mp4");
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "color=c=blue:s=64x64:d=" + seconds, "-pix_fmt", "yuv420p", file.getPath()).start().waitFor());
        // The modification time is what the list is expected to sort by and show as the date.
        file.setLastModified(time);
        return file;
    }

    private static VideoAlbumActivity open(Intent intent) {
        // A null intent gives a plain launch; setup() runs the screen through resume.
        return Robolectric.buildActivity(VideoAlbumActivity.class, intent).setup().get();
    }

    private static View row(VideoAlbumActivity album, int position) {
        return album.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens the row's menu icon, then clicks entry `item` in the latest popup window's ListView,
     * passing no view.
     */
    private static void menu(VideoAlbumActivity album, int position, int item) {
        row(album, position).findViewById(R.id.imageMenu).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, item, 0);
    }

    @Test
    public void listsVideosNewestFirstThenOpensAndSharesThem() throws Exception {
        // Times of 1.0e12, 1.1e12 and 1.2e12 ms give the newest-first order new, mid, old.
        video("old", 1, 1_000_000_000_000L);
        File mid = video("mid", 2, 1_100_000_000_000L);
        File newest = video("new", 3, 1_200_000_000_000L);
        // A link to a file that does not exist; the expected count of 3 shows it is left out of
        // the list.
        Files.createSymbolicLink(new File(DIR, "gone.mp4").toPath(), new File(DIR, "missing.mp4").toPath());
        VideoAlbumActivity album = open(null);

        assertEquals(3, album.adapter.getItemCount());
        String[] titles = {"new", "mid", "old"};
        for (int i = 0; i < 3; i++) {
            View row = row(album, i);
            assertEquals(titles[i], text(row, R.id.list_item_video_title));
            // Row i is the video of 3 − i seconds: "0:03", "0:02", "0:01".
            assertEquals("0:0" + (3 - i), text(row, R.id.list_item_video_duration));
            // (12 − i) × 1e11 gives 1.2e12 ms for row 0, the time set on "new", formatted with the
            // default date format.
            assertEquals(DateFormat.getDateInstance().format((12 - i) * 100_000_000_000L),
                    text(row, R.id.list_item_video_date));
        }
        // Tapping the thumbnail is expected to open VideoShareActivity with the video's path in
        // EXTRA_TEXT.
        row(album, 1).findViewById(R.id.list_item_video_thumb).performClick();
        Intent player = shadowOf(album).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(mid.getPath(), player.getStringExtra(Intent.EXTRA_TEXT));

        menu(album, 0, 0);
        // The started intent wraps the ACTION_SEND one in EXTRA_INTENT.
        Intent share = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream opens through the content resolver at the same byte length as the
        // newest file, so row 0 shares its own video.
        assertEquals(newest.length(), RuntimeEnvironment.getApplication().getContentResolver()
                .openAssetFileDescriptor(share.getParcelableExtra(Intent.EXTRA_STREAM), "r").getLength());
    }

    @Test
    public void deleteAsksThenRemovesRowAndFile() throws Exception {
        File older = video("older", 1, 1_000_000_000_000L);
        File file = video("newer", 1, 1_100_000_000_000L);
        VideoAlbumActivity album = open(null);
        View empty = album.findViewById(R.id.list_empty);
        // The empty view is hidden while videos exist.
        assertEquals(View.GONE, empty.getVisibility());

        menu(album, 0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(file.exists());
        assertEquals(2, album.adapter.getItemCount());

        menu(album, 0, 1);
        // The reference is kept so the test can check that the dialog closed after the positive
        // button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(file.exists());
        assertTrue(older.exists());

        // The row that moved up is rebound: its menu deletes its own video.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 now holds "older"; deleting it shows that the menu uses the rebound position, not
        // the row's old one.
        menu(album, 0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(older.exists());
        // The last delete empties the videos list and brings the empty view back.
        assertTrue(album.videos.isEmpty());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void emptyViewShowsAndOpensPhotoSelection() {
        VideoAlbumActivity album = open(null);
        // Setting edit mode first makes the click's reset to false observable.
        App.isEditMode = true;
        View empty = album.findViewById(R.id.list_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, album.recyclerView.getVisibility());
        empty.performClick();
        assertFalse(App.isEditMode);
        assertEquals(ImageSelectionActivity.class.getName(),
                shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsInterstitialThenClosesOrGoesHome() {
        // One ad in the list plus these config values should make a back press show the
        // interstitial dialog.
        AdManager.getInstance(RuntimeEnvironment.getApplication()).ads.add(new AdItem());
        AdConfig.adType = 1;
        AdConfig.maxShowCount = 9;
        try {
            VideoAlbumActivity album = open(null);
            album.onBackPressed();
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(ad.isShowing());
            assertFalse(album.isFinishing());
            // Closing the ad finishes the screen without starting another one.
            ad.findViewById(R.id.ivClose).performClick();
            assertTrue(album.isFinishing());
            assertNull(shadowOf(album).getNextStartedActivity());

            // With no ads left, back acts at once; EXTRA_FROM_VIDEO makes it go home to
            // MainActivity in a fresh task.
            AdManager.instance.ads.clear();
            album = open(new Intent().putExtra("EXTRA_FROM_VIDEO", true));
            album.onBackPressed();
            assertTrue(album.isFinishing());
            Intent home = shadowOf(album).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        } finally {
            // These are static fields shared by all tests, including showCount, which the first
            // back press may have raised.
            AdManager.instance.ads.clear();
            AdConfig.adType = 0;
            AdConfig.maxShowCount = 0;
            AdConfig.showCount = 0;
        }
    }
}
