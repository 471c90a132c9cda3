package stubs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: runs the app under Robolectric (the host here) from the manifest's
 * launcher activity, with the ad server and media provider stand-ins running, past the splash to
 * the home screen, and writes a PNG of each screen it shows.
 * Run: mvn -B test -Dtest=Start -Dstart.media=FOLDER [-Dstart.out=FOLDER]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AdServer.start();
        MediaStoreProvider.install();
        putMedia(new File(System.getProperty("start.media", "media")));
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        int screen = 0;
        while (activity != null) {
            settle();
            shoot(activity, new File(out, (++screen) + "-" + activity.getClass().getSimpleName() + ".png"));
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // One hop at most: the launcher is screen 1, the activity it starts is screen 2, and
            // with screen at 2 the loop ends even if that activity starts another.
            activity = next == null || screen > 1 ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Copies the photos and music of the given folder onto the emulated device, folders kept. */
    private static void putMedia(File from) throws Exception {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        File device = Environment.getExternalStorageDirectory();
        for (File file : files) {
            // Top-level jpg, jpeg or png files, in any case, go to DCIM/Camera and all other files
            // to Music; a folder keeps its name under the storage root with only its direct
            // children copied.
            File to = new File(file.isDirectory() ? device : new File(device, file.getName().matches("(?i).*\\.(jpe?g|png)") ? "DCIM/Camera" : "Music"), file.getName());
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    to.mkdirs();
                    Files.copy(child.toPath(), new File(to, child.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } else {
                to.getParentFile().mkdirs();
                Files.copy(file.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Lets the main looper and image loads that run on other threads finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void shoot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + file);
    }
}
