/*
 * onStartCommand takes a copy of the selection and the resume index, interrupts any running job
 * and submits render to a single worker thread. render trims the shared frame list back to whole
 * photo groups, then walks the photos, writing each still and, when a next photo exists, its
 * passage frames. load fits each photo into a frame-sized black picture, and save writes one JPEG
 * and then appends its path while holding the list's lock. CreateVideoService copies the same list
 * under that lock, so the list is the hand-off between the two services.
 */
package com.lantadex.photovideomaker.photoslideshow.util.servicefinal;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.IBinder;

import com.lantadex.photovideomaker.photoslideshow.ui.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.slideshow.video.maker.util.BitmapUtils;
import app.util.FileUtils;
import b.app.core.base.data.entity.ImageItem;
import b.app.core.base.data.video.theme.ThemeFrame;

/**
 * Renders the video's frames for the theme named by the "selected_theme" extra into the theme's
 * folder and lists them in App.videoImages: for each selected photo its still, then
 * TRANSITION_FRAMES frames of the passage to the next photo. When App.imagesChanged, the frames
 * before App.minPos are kept and the rest rendered again. A new start stops the running one.
 */
public class CreateImageService extends Service {
    /**
     * Each photo owns a group of TRANSITION_FRAMES + 1 list entries, its still then its passage
     * frames; TimelineView and CreateVideoService time each passage frame at 0.1 s from this
     * value.
     */
    public static final int TRANSITION_FRAMES = 5;

    /**
     * One worker thread runs tasks in submission order, so a new render never overlaps a cancelled
     * one that is still finishing its current photo.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The latest submitted render, kept so the next start can interrupt it.
     */
    private Future<?> job;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final App app = App.instance;
        // Falls back to the app's current theme when the extra matches none of the ThemeFrame
        // values.
        ThemeFrame selected = app.selectedTheme;
        for (ThemeFrame theme : ThemeFrame.values()) {
            if (theme.toString().equals(intent.getStringExtra("selected_theme"))) {
                selected = theme;
            }
        }
        final ThemeFrame theme = selected;
        // Copied on the calling thread, so later changes to the selection do not reach this
        // render.
        final ArrayList<ImageItem> photos = new ArrayList<>(app.getSelectedImages());
        // The resume index is used up here: the flag and minPos are reset, so the next start
        // renders from 0 unless both are set again before it.
        final int from = App.imagesChanged ? app.minPos : 0;
        App.imagesChanged = false;
        app.minPos = Integer.MAX_VALUE;
        if (job != null) {
            // cancel(true) interrupts the worker; render notices at its next photo and returns
            // false, leaving the frames it had already listed.
            job.cancel(true);
        }
        job = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (render(app.videoImages, theme, photos, from)) {
                        // Only a render that ran to the end stops the service; stopSelf(startId)
                        // does nothing once a later start has arrived.
                        stopSelf(startId);
                    }
                } catch (IOException e) {
                    // A failed frame write ends this render without stopping the service.
                    e.printStackTrace();
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    /** Returns false when stopped by a newer start. */
    private static boolean render(ArrayList<String> frames, ThemeFrame theme, ArrayList<ImageItem> photos, int from)
            throws IOException {
        // With TRANSITION_FRAMES 5, step is 6 and photo i's still is list entry 6i.
        int step = TRANSITION_FRAMES + 1;
        int start;
        // Only photos whose still and passage are all listed can be kept.
        synchronized (frames) {
            // Example: with 20 listed entries, only 3 full groups exist (20 / 6), so from = 5
            // becomes 3 and entries 18 and 19 are cleared. The last photo has a still but no
            // passage, so its group is never full and it is always rendered again. The lock keeps
            // a reader from copying a half-cleared list.
            start = Math.min(from, frames.size() / step);
            frames.subList(start * step, frames.size()).clear();
        }
        File folder = FileUtils.getThemeFolder(theme.toString());
        int width = App.frameWidth, height = App.frameHeight;
        // The first still is loaded before the loop, and each passage's next photo then becomes
        // the following still, so each photo is decoded once; null when nothing is left, in which
        // case the loop does not run.
        Bitmap still = start < photos.size() ? load(photos.get(start).path, width, height) : null;
        // One bitmap and canvas are reused for every passage frame; each frame is cleared to black
        // before the theme draws on it.
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        for (int i = start; i < photos.size(); i++) {
            // Checked once per photo, and interrupted() also clears the flag.
            if (Thread.interrupted()) {
                return false;
            }
            // Names use the frame's list index, zero-padded to five digits, so a re-render
            // overwrites the files of the entries it replaces.
            save(frames, still, new File(folder, String.format(Locale.US, "img_%05d.jpg", i * step)));
            if (i + 1 < photos.size()) {
                Bitmap next = load(photos.get(i + 1).path, width, height);
                for (int k = 1; k <= TRANSITION_FRAMES; k++) {
                    canvas.drawColor(Color.BLACK);
                    // For k = 1..5 the progress runs 1/6 to 5/6.
                    theme.drawPassage(canvas, still, next, k / (float) step);
                    save(frames, frame, new File(folder, String.format(Locale.US, "img_%05d.jpg", i * step + k)));
                }
                still = next;
            }
        }
        return true;
    }

    /** The photo fitted, centred on black, into a picture of the frame size. */
    private static Bitmap load(String path, int width, int height) {
        // Decoded with the larger frame side as the size bound, then scaled again below so it fits
        // wholly inside the frame.
        Bitmap photo = BitmapUtils.decodeScaledBitmap(path, Math.max(width, height));
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.BLACK);
        // Example: a photo decoded at 1280×960 into a 720×1280 frame gets scale min(0.5625, 1.333)
        // = 0.5625 and is drawn 720×540, with 370 px of black above and below.
        float scale = Math.min(width / (float) photo.getWidth(), height / (float) photo.getHeight());
        float w = photo.getWidth() * scale, h = photo.getHeight() * scale;
        canvas.drawBitmap(photo, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2,
                (height + h) / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
        // The decoded photo is released once copied; only the fitted copy is returned.
        photo.recycle();
        return out;
    }

    private static void save(ArrayList<String> frames, Bitmap bitmap, File file) throws IOException {
        // The stream is closed before the path is listed, so a listed path names a file whose
        // write has finished.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        synchronized (frames) {
            frames.add(file.getPath());
        }
    }
}
