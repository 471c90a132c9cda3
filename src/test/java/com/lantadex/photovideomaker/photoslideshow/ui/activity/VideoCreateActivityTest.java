/*
 * Robolectric tests with native graphics for VideoCreateActivity, the screen that turns the
 * selected photos into video frames. setUp selects four solid-colour JPEGs and opens the screen,
 * which asks for CreateImageService. render() runs that service by hand until it stops itself,
 * leaving frame paths in app.videoImages. Frame i × STEP is photo i's still, and the frames
 * between two stills are the passage to the next photo. The tests change duration, theme, border
 * frame, order and photos, then check the re-rendered frames by pixel colour. They also check the
 * timeline text and the intents sent to MusicListActivity, CreateVideoService and
 * ProgressVideoActivity.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.activity;

import static com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateImageService.TRANSITION_FRAMES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;
import com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateImageService;
import com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateVideoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.util.FileUtils;
import b.app.core.base.data.entity.ImageItem;
import b.app.core.base.data.video.theme.ThemeFrame;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCreateActivityTest {
    /**
     * One colour per photo, in selection order. The colours are checked with a tolerance because
     * JPEG shifts them slightly.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
    /**
     * Frames per photo: one still plus TRANSITION_FRAMES passage frames. So n photos give (n − 1)
     * × STEP + 1 frames, and four photos give 3 × STEP + 1.
     */
    private static final int STEP = TRANSITION_FRAMES + 1;

    private App app;
    private ActivityController<VideoCreateActivity> controller;
    private VideoCreateActivity activity;
    /**
     * The app's own selected list. The test reads the screen's reordering and edits from it, and
     * empties it directly in one test.
     */
    private ArrayList<ImageItem> photos;

    /** Four photos selected, then the video screen opens. */
    @Before
    public void setUp() throws Exception {
        app = App.instance;
        photos = app.getSelectedImages();
        for (int color : COLORS) {
            ImageItem item = new ImageItem();
            // The file name is the colour in hex; Color.RED, for example, becomes "ffff0000".
            item.path = photo(Integer.toHexString(color), color);
            app.addSelectedImage(item);
        }
        // setup() runs the screen through resume; settle() then lets its posted work run.
        controller = Robolectric.buildActivity(VideoCreateActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /** Kept out of the device's photos, which the other tests count. */
    private String photo(String name, int color) throws Exception {
        File file = new File(app.getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    private static void settle() {
        // Advances the main looper's clock by 50 ms, running the tasks due in that span, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the CreateImageService start the screen asked for, until it stops itself. */
    private void render() throws Exception {
        // Takes the one queued start request off the list; its theme extra must match the app's
        // current theme.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(CreateImageService.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.getCurrentTheme(), intent.getStringExtra("selected_theme"));
        // Robolectric does not run started services on its own, so the service is created and
        // given one start command (flags 0, start id 1).
        ServiceController<CreateImageService> service =
                Robolectric.buildService(CreateImageService.class, intent).create().startCommand(0, 1);
        // The service works off the main thread. The loop polls every 10 ms, failing after 3000
        // tries (about 30 s), until the service calls stopSelf.
        for (int i = 0; !shadowOf(service.get()).isStoppedBySelf(); i++) {
            assertTrue(i < 3000);
            Thread.sleep(10);
        }
        service.destroy();
        // No second start may be queued, so each render() consumes exactly one request.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    private static void assertColor(int expected, Bitmap bitmap, int x) {
        // Samples the middle row at column x. The summed channel difference must stay under 60: a
        // red read back as (240, 10, 5) differs by 15 + 10 + 5 = 30 and passes.
        int c = bitmap.getPixel(x, bitmap.getHeight() / 2);
        assertTrue(Integer.toHexString(c), Math.abs(Color.red(c) - Color.red(expected))
                + Math.abs(Color.green(c) - Color.green(expected)) + Math.abs(Color.blue(c) - Color.blue(expected)) < 60);
    }

    private static void assertColor(int expected, String frame) {
        // Checks the centre column of a frame file.
        assertColor(expected, BitmapFactory.decodeFile(frame), App.frameWidth / 2);
    }

    private View row(int list, int position, int view) {
        // Settling first lets the list rebind its rows after a change before a holder is looked
        // up.
        settle();
        RecyclerView recycler = activity.findViewById(list);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    @Test
    public void videoScreenJob() throws Exception {
        render();
        assertEquals(3 * STEP + 1, app.videoImages.size());
        File fade = FileUtils.getThemeFolder(ThemeFrame.FADE.toString());
        for (int i = 0; i < COLORS.length; i++) {
            // The stills sit at 0, STEP, 2 × STEP and 3 × STEP.
            assertColor(COLORS[i], app.videoImages.get(i * STEP));
        }
        // Frame 1 is the first passage frame and sits under the FADE theme folder, the theme in
        // use at start.
        assertTrue(app.videoImages.get(1).startsWith(fade.getPath()));

        // The preview plays the frames; a still lasts the seconds per photo less the passage.
        SeekBar bar = activity.findViewById(R.id.sbDuration);
        bar.setProgress(5);
        // Setting the progress does not reach the screen on its own; the scale is applied when
        // tracking stops, so that callback is invoked by hand. These assertions and the ones in
        // the last test give scale = 1 + progress × 0.5: 0 → 1, 5 → 3.5, 6 → 4.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(3.5f, activity.scale, 0);
        // 4 stills of 3 s and 3 passages of 0.5 s, as the video is made
        assertEquals("3.5 s per photo · 0:13", activity.timeline.getText().toString());
        Bitmap still = ((BitmapDrawable) activity.preview.getDrawable()).getBitmap();
        assertColor(Color.RED, still, App.frameWidth / 2);
        // The first still is still shown after 2950 ms and replaced by 3050 ms, so it lasts 3.5 −
        // 0.5 = 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2950));
        assertSame(still, ((BitmapDrawable) activity.preview.getDrawable()).getBitmap());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(still == ((BitmapDrawable) activity.preview.getDrawable()).getBitmap());

        // Another theme: the old frames go, the new theme's are made.
        row(R.id.rvThemes, 1, R.id.clickableView).performClick();
        // Row 1 of the theme list is SLIDE; picking it drops the old frame list at once.
        assertSame(ThemeFrame.SLIDE, app.selectedTheme);
        assertTrue(app.videoImages.isEmpty());
        render();
        // The FADE folder may be removed after the render finishes, so the check waits up to about
        // 1 s.
        for (int i = 0; i < 100 && fade.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(fade.exists());
        assertEquals(3 * STEP + 1, app.videoImages.size());
        // The middle passage frame of a slide shows red in the left quarter and green in the right
        // quarter.
        Bitmap passage = BitmapFactory.decodeFile(app.videoImages.get(STEP / 2));
        assertColor(Color.RED, passage, App.frameWidth / 4);
        assertColor(Color.GREEN, passage, App.frameWidth * 3 / 4);

        // A frame is written at the video's size.
        row(R.id.rvFrames, 1, R.id.clickableView).performClick();
        // Choosing frame row 1 writes frameFile at the video's own width and height.
        Bitmap frame = BitmapFactory.decodeFile(FileUtils.frameFile.getPath());
        assertEquals(App.frameWidth, frame.getWidth());
        assertEquals(App.frameHeight, frame.getHeight());
        assertEquals(R.drawable.frame_1, activity.getSelectedFrame());

        // Dragging the first photo onto the second swaps them.
        RecyclerView strip = activity.findViewById(R.id.rvSelectedImages);
        ImageItem first = photos.get(0);
        RecyclerView.ViewHolder dragged = strip.findViewHolderForAdapterPosition(0);
        // Drives the strip's drag callback directly. onMove swaps the two photos, and clearView
        // ends the drag, after which a new render is expected to be queued.
        VideoCreateActivity.StripDragCallback drag = activity.new StripDragCallback();
        drag.onMove(strip, dragged, strip.findViewHolderForAdapterPosition(1));
        drag.clearView(strip, dragged);
        assertSame(first, photos.get(1));
        render();
        // Green is now the first photo, so frame 0 is green.
        assertColor(Color.GREEN, app.videoImages.get(0));

        // The edit button opens the editor; its 1001 result replaces that photo.
        row(R.id.rvSelectedImages, 2, R.id.ivEdit).performClick();
        // The editor is started for result with request code 100 and the photo's path in
        // "editImage".
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, edit.requestCode);
        assertEquals(photos.get(2).path, edit.intent.getStringExtra("editImage"));
        String edited = photo("edited", Color.MAGENTA);
        // Pausing, delivering the result and then resuming copies the order in which a real return
        // from another screen happens.
        controller.pause();
        shadowOf(activity).receiveResult(edit.intent, 1001,
                new Intent().putExtra("uri_new", edited).putExtra("position", 2));
        controller.resume();
        assertEquals(edited, photos.get(2).path);
        render();
        // Frame 2 × STEP is photo 2's still, now magenta.
        assertColor(Color.MAGENTA, app.videoImages.get(2 * STEP));

        // Music, then make: the video service gets the seconds per photo, progress shows.
        activity.findViewById(R.id.btnMusic).performClick();
        assertEquals(MusicListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnMake).performClick();
        Intent make = shadowOf(app).getNextStartedService();
        assertEquals(CreateVideoService.class.getName(), make.getComponent().getClassName());
        // The video service gets the 3.5 s set earlier.
        assertEquals(3.5f, make.getFloatExtra("scale", 0), 0);
        assertEquals(ProgressVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A frame is still chosen, so its file stays for the video.
        assertTrue(FileUtils.frameFile.exists());
    }

    @Test
    public void removedPhotoRendersAgainFromThePhotoBeforeIt() throws Exception {
        render();
        File kept = new File(app.videoImages.get(0));
        // Marks frame 0 with a known time; if the file still has it after the next render, that
        // frame was not rewritten.
        kept.setLastModified(1000);
        row(R.id.rvSelectedImages, 3, R.id.ivRemove).performClick();
        assertEquals(3, photos.size());
        // After the last photo (index 3) is removed, rendering starts again from photo 2, the one
        // before it.
        assertEquals(2, app.minPos);
        render();
        // Three photos give 2 × STEP + 1 frames, and frame 2 × STEP is now the blue photo's still.
        assertEquals(2 * STEP + 1, app.videoImages.size());
        assertEquals(1000, kept.lastModified());
        assertColor(Color.BLUE, app.videoImages.get(2 * STEP));
        // After the render, minPos returns to its no-change value and imagesChanged is cleared.
        assertEquals(Integer.MAX_VALUE, app.minPos);
        assertFalse(App.imagesChanged);

        // The strip keeps at least two photos: with two left, no remove button shows.
        row(R.id.rvSelectedImages, 0, R.id.ivRemove).performClick();
        // Only two photos remain after the removal, so the remove button is hidden.
        assertEquals(View.GONE, row(R.id.rvSelectedImages, 0, R.id.ivRemove).getVisibility());

        // With no photo, Make video only says so.
        photos.clear();
        // Drains the queued render requests so the null check below only sees what Make does.
        while (shadowOf(app).getNextStartedService() != null) {
            // the renders asked for earlier
        }
        activity.findViewById(R.id.btnMake).performClick();
        assertEquals(activity.getString(R.string.no_photo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noFrameKeepsTheFileUntilTheVideoIsMade() throws Exception {
        row(R.id.rvFrames, 2, R.id.clickableView).performClick();
        assertTrue(FileUtils.frameFile.exists());
        // Row 0 is "no frame". Picking it selects no_frame but leaves the file written by row 2 in
        // place.
        row(R.id.rvFrames, 0, R.id.clickableView).performClick();
        assertEquals(R.drawable.no_frame, activity.getSelectedFrame());
        assertTrue(FileUtils.frameFile.exists());
        assertTrue(((CheckBox) row(R.id.rvFrames, 0, R.id.cbSelect)).isChecked());
        assertFalse(((CheckBox) row(R.id.rvFrames, 2, R.id.cbSelect)).isChecked());
        activity.findViewById(R.id.btnMake).performClick();
        // Make with no frame chosen deletes the frame file.
        assertFalse(FileUtils.frameFile.exists());

        // The bar's ends are 1 s and 4 s a photo.
        SeekBar bar = activity.findViewById(R.id.sbDuration);
        bar.setProgress(0);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(1f, activity.scale, 0);
        bar.setProgress(6);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(4f, activity.scale, 0);
    }
}
