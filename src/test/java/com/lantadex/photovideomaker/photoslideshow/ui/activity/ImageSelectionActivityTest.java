/*
 * Tests ImageSelectionActivity over the stub MediaStore. setUp writes three blue JPEGs to
 * DCIM/beach, three green PNGs to Zoo and an undecodable Zoo/broken.jpg, each with a set modified
 * time. The first test follows a full pick: folder list, numbered taps, switching folders,
 * refusing the broken file, removing from the strip and going on to VideoCreateActivity. The
 * second test checks edit-mode rules for minPos, imagesChanged and the three-photo minimum. App's
 * state is static or singleton, so each test resets what it relies on. await polls the looper,
 * because thumbnails load on other threads.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import b.app.core.base.data.entity.ImageItem;
import stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSelectionActivityTest {

    private App app;

    @Before
    public void setUp() throws Exception {
        MediaStoreProvider.install();
        // isEditMode is static and selectionRules turns it on, so it is reset before every test.
        App.isEditMode = false;
        app = App.instance;
        File device = Environment.getExternalStorageDirectory();
        // "Zoo" holds the newest photos, so only sorting puts "beach" first.
        for (int i = 0; i < 3; i++) {
            // Beach photos are dated 1000, 2000 and 3000 ms, and Zoo photos 100000 to 100002 ms.
            photo(new File(device, "DCIM/beach/b" + i + ".jpg"), Color.BLUE, 1000L * (i + 1));
            photo(new File(device, "Zoo/z" + i + ".png"), Color.GREEN, 100000L + i);
        }
        File broken = new File(device, "Zoo/broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a photo".getBytes());
        }
        // At 5000 ms it is older than every Zoo photo, and the lists run newest first, so it lands
        // last at Zoo index 3.
        broken.setLastModified(5000L);
    }

    private static void photo(File file, int color, long time) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The time is set after the stream closes, since writing the file resets its modified
        // time.
        file.setLastModified(time);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles the main looper until the condition holds (Glide loads on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 50 ms looper time and 10 ms real sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            settle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Loaded means the row is bound and its image view has a drawable.
     */
    private static boolean loaded(RecyclerView list, int position, int imageId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder != null && ((ImageView) holder.itemView.findViewById(imageId)).getDrawable() != null;
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.textView1)).getText().toString();
    }

    private void tapPhoto(RecyclerView gallery, int position) throws InterruptedException {
        // Waits for the thumbnail to show before tapping, so the click hits a fully bound row.
        await(() -> loaded(gallery, position, R.id.imageView1));
        row(gallery, position).findViewById(R.id.clickableView).performClick();
        settle();
    }

    private ImageSelectionActivity open() throws InterruptedException {
        // setup() runs create, start and resume; settle then gives 50 ms for posted work.
        ImageSelectionActivity activity = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void picksPhotosFromFoldersAndGoesOnToTheVideoScreen() throws Exception {
        ImageSelectionActivity activity = open();
        RecyclerView folders = activity.findViewById(R.id.rvFolder);
        RecyclerView gallery = activity.findViewById(R.id.rvGallery);
        RecyclerView strip = activity.findViewById(R.id.rvSelectedImages);

        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals("beach", text(folders, 0));
        assertEquals("Zoo", text(folders, 1));
        // The first folder starts selected, and its three photos fill the gallery.
        assertTrue(((CheckBox) row(folders, 0).findViewById(R.id.cbSelect)).isChecked());
        assertEquals(3, gallery.getAdapter().getItemCount());

        tapPhoto(gallery, 2);
        tapPhoto(gallery, 0);
        // Labels show tap order: position 2, tapped first, shows "1", and the untapped position 1
        // shows "".
        assertEquals("1", text(gallery, 2));
        assertEquals("2", text(gallery, 0));
        assertEquals("", text(gallery, 1));

        row(folders, 1).findViewById(R.id.clickableView).performClick();
        settle();
        assertEquals("Zoo", app.getSelectedFolder());
        assertTrue(((CheckBox) row(folders, 1).findViewById(R.id.cbSelect)).isChecked());
        // Zoo shows four items, the broken file included.
        assertEquals(4, gallery.getAdapter().getItemCount());
        tapPhoto(gallery, 0);
        assertEquals("3", text(gallery, 0));
        // Numbering and the count run across folders: the first Zoo pick is third overall.
        assertEquals("3", activity.countText.getText().toString());
        await(() -> loaded(strip, 2, R.id.ivThumb));
        assertEquals(View.VISIBLE, row(strip, 2).getVisibility());
        // The strip has slots beyond the selection; slot 3, past the three picks, is invisible.
        assertEquals(View.INVISIBLE, row(strip, 3).getVisibility());

        // The photo that can't be decoded is refused.
        int broken = 3;
        assertTrue(app.getImagesByFolder("Zoo").get(broken).path.endsWith("broken.jpg"));
        // Both conditions are waited for, so the broken row exists before it is clicked.
        await(() -> loaded(gallery, 1, R.id.imageView1) && gallery.findViewHolderForAdapterPosition(broken) != null);
        row(gallery, broken).findViewById(R.id.clickableView).performClick();
        assertEquals("Image currpted or not support.", ShadowToast.getTextOfLatestToast());
        // The refused file is not added, so three stay selected.
        assertEquals(3, app.getSelectedImages().size());

        // Removing the first one from the strip numbers the others again.
        row(strip, 0).findViewById(R.id.ivRemove).performClick();
        // Removing number 1 (beach position 2) shifts the rest down: z2 at gallery position 0 now
        // shows "2".
        settle();
        assertEquals("2", activity.countText.getText().toString());
        assertEquals("2", text(gallery, 0));
        // This picks z1, which becomes number 3.
        tapPhoto(gallery, 1);

        activity.findViewById(R.id.btnDone).performClick();
        assertEquals(VideoCreateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        for (ImageItem item : app.getSelectedImages()) {
            chosen.add(new File(item.path).getName());
        }
        // The order follows the numbering: b2, then z2, then z1.
        assertEquals("[b2.jpg, z2.png, z1.png]", chosen.toString());
    }

    @Test
    public void selectionRules() throws Exception {
        // Filling the folders directly lets photos be selected before the screen opens.
        app.loadMedia();
        ArrayList<ImageItem> photos = new ArrayList<>(app.getImagesByFolder("beach"));
        // Three beach photos plus the first two from Zoo make five selected.
        photos.addAll(app.getImagesByFolder("Zoo").subList(0, 2));
        for (ImageItem item : photos) {
            app.addSelectedImage(item);
        }
        // As after the frames were made; the video screen opens the selection in edit mode.
        app.minPos = Integer.MAX_VALUE;
        App.imagesChanged = false;
        App.isEditMode = true;
        ImageSelectionActivity activity = open();
        RecyclerView strip = activity.findViewById(R.id.rvSelectedImages);
        assertEquals(25, strip.getAdapter().getItemCount());
        // Twenty-five strip items for five photos; position 5, the first past them, has view type
        // 1.
        assertEquals(1, strip.getAdapter().getItemViewType(5));

        row(strip, 3).findViewById(R.id.ivRemove).performClick();
        settle();
        // Removing position 3 sets minPos to 2 and raises imagesChanged.
        assertEquals(2, app.minPos);
        assertTrue(App.imagesChanged);
        assertEquals(0, photos.get(3).selectionNumber);
        // The removed photo's number goes to 0, and the one after it moves from 5 to 4.
        assertEquals(4, photos.get(4).selectionNumber);
        assertEquals("4", activity.countText.getText().toString());

        row(strip, 0).findViewById(R.id.ivRemove).performClick();
        settle();
        // Removing position 0 sets minPos to 0, and the second photo moves from 2 to 1.
        assertEquals(0, app.minPos);
        assertEquals(1, photos.get(1).selectionNumber);
        // Edit mode keeps at least 3 photos: the remove buttons go.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("At least 3 images require"));
        // With three photos left in edit mode, a toast appears and the remove buttons are hidden.
        assertEquals(View.GONE, row(strip, 0).findViewById(R.id.ivRemove).getVisibility());

        activity.findViewById(R.id.btnDone).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // In edit mode, Done only returns RESULT_OK and starts no new screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Outside edit mode removal leaves minPos.
        App.isEditMode = false;
        app.minPos = Integer.MAX_VALUE;
        activity = open();
        row((RecyclerView) activity.findViewById(R.id.rvSelectedImages), 0).findViewById(R.id.ivRemove).performClick();
        // Outside edit mode, minPos keeps Integer.MAX_VALUE while the count still drops from 3 to
        // 2.
        assertEquals(Integer.MAX_VALUE, app.minPos);
        assertEquals("2", activity.countText.getText().toString());
    }
}
