/*
 * Drives EditorActivity under Robolectric with native graphics on a generated checkerboard JPEG.
 * Before each test, the activity is built from an intent carrying the photo path and position 3,
 * and open() waits for the progress bar to hide. square() renders mainContainer into a bitmap, and
 * changesSquare runs a tool and then polls until that rendering differs. waitFor alternates
 * advancing the main looper with real sleeps, so work on background threads can post its results.
 * The tests cover every tool, saving with its result intent, the border in the saved picture,
 * scaling, blur, an unreadable photo, rotation and flip composition, empty text and the back flow.
 */
package com.lantadex.photovideomaker.photoslideshow.module_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lantadex.photovideomaker.photoslideshow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.core.model.AdConfig;
import app.editor.panel.AddTextFragment;
import app.editor.panel.EditorBitmapCallback;
import app.editor.panel.FilterFragment;
import app.slideshow.video.maker.util.BitmapUtils;
import slideshow.maker.app.core.util.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {
    /**
     * Rebuilt by open() before every test, so no tool state carries over between tests.
     */
    private EditorActivity editor;

    /** The video screen's strip opens the editor on a 1200x800 photo, the 4th of the strip. */
    @Before
    public void open() throws Exception {
        // The "position" extra is handed back unchanged in the result intent on save, where the
        // first test checks for 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                .putExtra("editImage", photo(1200, 800)).putExtra("position", 3);
        editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // The photo loads off the main thread; tools are used only once the progress bar is gone.
        waitFor(() -> editor.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    /** A JPEG of red and blue 100-pixel squares. */
    private static String photo(int width, int height) throws Exception {
        // The name carries the size, so the landscape and portrait photos in one test are separate
        // files.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + width + "x" + height + ".jpg");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int x = 0; x < width; x += 100) {
            for (int y = 0; y < height; y += 100) {
                // (x + y) % 200 alternates the colours: squares at (0,0) and (100,100) are red,
                // and squares at (100,0) and (0,100) are blue.
                paint.setColor((x + y) % 200 == 0 ? Color.RED : Color.BLUE);
                canvas.drawRect(x, y, x + 100, y + 100, paint);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 10 ms looper time plus 10 ms real sleep; the looper time runs
        // delayed posts, and the sleep lets worker threads run.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more so that a condition still false after the last round fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** What the square shows now. */
    private Bitmap square() {
        // The bitmap matches the container's current size, and draw renders the whole view tree,
        // stickers and border included.
        Bitmap bitmap = Bitmap.createBitmap(editor.mainContainer.getWidth(), editor.mainContainer.getHeight(), Bitmap.Config.ARGB_8888);
        editor.mainContainer.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void changesSquare(Runnable tool) throws InterruptedException {
        Bitmap before = square();
        tool.run();
        // before is taken ahead of the tool, so this passes only once some pixel differs, and
        // fails if the tool leaves the drawing unchanged.
        waitFor(() -> !square().sameAs(before));
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    /** The item of a strip, once the strip shows it. */
    private static View item(RecyclerView strip, int position) throws InterruptedException {
        // A strip binds its items during layout, so the holder stays null until that position is
        // shown.
        waitFor(() -> strip.findViewHolderForAdapterPosition(position) != null);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void everyToolChangesThePhotoAndSaveReturnsIt() throws Exception {
        SeekBar blur = editor.blurSeekBar;
        changesSquare(() -> {
            // The change is applied as at the end of a drag: progress is set to 2, then the
            // listener's onStopTrackingTouch is called by hand.
            blur.setProgress(2);
            shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        });

        click(R.id.iv_filter);
        FilterFragment filter = editor.filterFragment;
        filter.iconLayout.getChildAt(2).performClick();   // the gradients
        changesSquare(item(filter.filterRecycler, 1)::performClick);
        click(R.id.iv_background);
        changesSquare(item(editor.backgroundFragment.recyclerView, 1)::performClick);

        click(R.id.iv_tools);
        // Each of the six buttons must alter the drawing on its own, each applied on top of the
        // previous one.
        for (int id : new int[]{R.id.imageRotateLeft, R.id.imageRotateRight, R.id.imageFlipH, R.id.imageFlipV,
                R.id.imageScreenIn, R.id.imageScreenExit}) {
            changesSquare(() -> click(id));
        }

        // The count is taken first, so the emoji and the text can each be shown to add exactly one
        // child.
        int layers = editor.stickerLayer.getChildCount();
        click(R.id.iv_emoji);
        changesSquare(item((RecyclerView) editor.emojiFragment.getView(), 0)::performClick);
        assertEquals(layers + 1, editor.stickerLayer.getChildCount());

        click(R.id.iv_addtext);
        AddTextFragment text = editor.textFragment;
        item(text.colorRecycler, 2).performClick();
        // Color item 2 must set the text input to pure red.
        assertEquals(Color.RED, text.textInput.getCurrentTextColor());
        Typeface typeface = text.textInput.getTypeface();
        item(text.fontRecycler, 0).performClick();
        // Typefaces are compared by identity, so any font change from item 0 passes.
        assertNotSame(typeface, text.textInput.getTypeface());
        text.textInput.setText("Hello");
        // Gives one second of looper time for posted work from the text input before done is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        changesSquare(() -> text.doneIcon.performClick());
        assertEquals(layers + 2, editor.stickerLayer.getChildCount());
        // After done, the flipper is back on child 0 and the text panel has closed.
        assertEquals(0, editor.editorFlipper.getDisplayedChild());

        click(R.id.iv_border);
        changesSquare(item(editor.borderRecycler, 1)::performClick);

        click(R.id.llSave);
        waitFor(editor::isFinishing);
        ShadowActivity result = shadowOf(editor);
        // Save ends the editor with result code 1001 and sends back the saved path as "uri_new".
        assertEquals(1001, result.getResultCode());
        assertEquals(3, result.getResultIntent().getIntExtra("position", -1));
        File saved = new File(result.getResultIntent().getStringExtra("uri_new"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoVideoMaker/.Images"), saved.getParentFile());
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture is always a square with ScreenUtils.size pixels on each side, whatever
        // the photo's shape.
        assertEquals(ScreenUtils.size, image.getWidth());
        assertEquals(ScreenUtils.size, image.getHeight());
    }

    @Test
    public void borderFramesThePhotoInTheSavedPicture() throws Exception {
        // Captured before the border is added, so the middle pixel compared below is the bare
        // photo.
        Bitmap photo = square();
        click(R.id.iv_border);
        changesSquare(item(editor.borderRecycler, 1)::performClick);
        click(R.id.llSave);
        waitFor(editor::isFinishing);
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getStringExtra("uri_new"));
        // The same point, ScreenUtils.size / 2 + 10 on both axes, is read from the on-screen
        // square and from the saved picture.
        int middle = ScreenUtils.size / 2 + 10;
        assertNear(photo.getPixel(middle, middle), saved.getPixel(middle, middle));
        // (2, 2) lies in the border's outer ring, so it must show the ring colour rather than the
        // photo.
        assertNear(Color.rgb(126, 7, 140), saved.getPixel(2, 2));   // border_1's ring
    }

    private static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 check blue, green and red; alpha is not compared, and each channel
        // may differ by up to 15.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 16);
        }
    }

    @Test
    public void photoIsScaledTo1028OnItsLongSide() throws Exception {
        // 1200x800 is scaled so its long side is 1028: 800 * 1028 / 1200 = 685.33, kept as 685.
        assertEquals(1028, editor.currentBitmap.getWidth());
        assertEquals(685, editor.currentBitmap.getHeight());
        // portrait
        new EditorBitmapCallback(editor, photo(600, 900)).runInBackground();
        // runInBackground is called directly on the test thread; 600 * 1028 / 900 = 685.33 gives
        // 685 on the short side.
        assertEquals(685, editor.currentBitmap.getWidth());
        assertEquals(1028, editor.currentBitmap.getHeight());
        // After loading, scaledBitmap is the very same object as currentBitmap.
        assertSame(editor.currentBitmap, editor.scaledBitmap);
    }

    @Test
    public void blurBackgroundShowsTheAskedIntensity() {
        editor.blurBackground(2);
        Bitmap shown = ((BitmapDrawable) editor.backgroundBlurView.getDrawable()).getBitmap();
        // The shown bitmap must match, pixel for pixel, BitmapUtils.blur of scaledBitmap at the
        // same intensity 2.
        assertTrue(shown.sameAs(BitmapUtils.blur(editor.scaledBitmap, 2, false)));
    }

    @Test
    public void unreadablePhotoClosesTheEditorWithAMessage() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/broken.jpg");
        // Plain text bytes under a .jpg name, so decoding fails.
        Files.write(file.toPath(), "not a photo".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                .putExtra("editImage", file.getPath()).putExtra("position", 0);
        EditorActivity broken = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // The activity finishes on its own; waitFor polls because decoding happens off the main
        // thread.
        waitFor(broken::isFinishing);
        assertEquals("This photo cannot be read.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotationsAndFlipsCompose() {
        Bitmap original = editor.currentBitmap;
        click(R.id.imageRotateLeft);
        // Rotating 1028x685 left gives width 685.
        assertEquals(685, editor.currentBitmap.getWidth());
        // anticlockwise: the top-right corner goes to the top-left
        assertEquals(original.getPixel(1027, 0), editor.currentBitmap.getPixel(0, 0));
        click(R.id.imageRotateRight);
        // A left turn followed by a right turn gives back identical pixels.
        assertTrue(editor.currentBitmap.sameAs(original));
        click(R.id.imageRotateRight);
        // Two right turns make a half turn.
        click(R.id.imageRotateRight);
        // a half turn undone by both flips
        click(R.id.imageFlipH);
        click(R.id.imageFlipV);
        // Left, right, right and right leave a half turn, and the two flips together undo it.
        assertTrue(editor.currentBitmap.sameAs(original));
    }

    @Test
    public void emptyTextAddsNoSticker() throws Exception {
        int layers = editor.stickerLayer.getChildCount();
        click(R.id.iv_addtext);
        // Lets the panel's posted work run before done is tapped, as in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.textFragment.doneIcon.performClick();
        assertEquals(layers, editor.stickerLayer.getChildCount());
        // Empty text adds no sticker but still closes the panel back to child 0.
        assertEquals(0, editor.editorFlipper.getDisplayedChild());
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() {
        // adType is static, so it is saved here and restored in the finally.
        int adType = AdConfig.adType;
        AdConfig.adType = 6;   // no interstitial: the flow goes on at once
        try {
            assertEquals(7, editor.editorFlipper.getDisplayedChild());   // opens on the tools
            // The first back press only closes the open panel.
            editor.onBackPressed();
            assertEquals(0, editor.editorFlipper.getDisplayedChild());
            assertFalse(editor.isFinishing());
            // BUTTON_NEGATIVE goes first and must leave the editor open, which the next round
            // checks; BUTTON_POSITIVE then leaves.
            for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                assertFalse(editor.isFinishing());
                editor.onBackPressed();
                Dialog dialog = ShadowDialog.getLatestDialog();
                ((AlertDialog) dialog).getButton(button).performClick();
                // Runs whatever the button click posted before the next check.
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(editor.isFinishing());
        } finally {
            AdConfig.adType = adType;
        }
    }
}
