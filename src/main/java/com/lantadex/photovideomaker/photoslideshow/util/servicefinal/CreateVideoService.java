/*
 * Each intent runs on IntentService's worker thread: it waits for CreateImageService to stop,
 * copies the frame list, and writes an ffmpeg concat list that gives each still its time and each
 * passage frame 0.1 s. It then builds the argument list, adding the overlay image and the music as
 * inputs only when present, and runs it through TagSource.run. Progress times reported during the
 * run become percents and, like the final result, are posted to the main thread, where the static
 * progress and listener fields are written and read.
 */
package com.lantadex.photovideomaker.photoslideshow.util.servicefinal;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.util.FileUtils;
import app.util.TagSource;

import com.lantadex.photovideomaker.photoslideshow.ui.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Encodes App's frames (App.videoImages), with the chosen frame laid over them and the chosen
 * music, into an MP4 in the videos folder. The progress screen learns the progress and the made
 * file through the static listener, on the main thread.
 */
public class CreateVideoService extends IntentService {

    public interface ProgressListener {
        void onProgress(int percent);

        /** path is null when the video could not be made. */
        void onVideoCreated(String path);
    }

    /**
     * Set by the progress screen and read only inside main-thread posts, so each use checks it for
     * null.
     */
    public static ProgressListener listener;
    /** Percent done of the video being made. */
    public static int progress;

    /**
     * Bound to the main looper so listener calls and progress updates happen on the UI thread,
     * never on the worker.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CreateVideoService() {
        super("CreateVideoService");
    }

    /** A still lasts the seconds per photo less its passage to the next photo (0.1 s a frame). */
    public static double stillSeconds(float scale) {
        // Example: scale 2 gives 1.5 s; any scale at or below 1 gives the 0.5 s floor.
        return Math.max(0.5, scale - CreateImageService.TRANSITION_FRAMES * 0.1);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Defaults to 2 seconds per photo when the intent carries no scale.
        double still = stillSeconds(intent.getFloatExtra("scale", 2f));
        // The frames are all listed once the theme's frames are rendered.
        while (App.isServiceRunning(this, CreateImageService.class)) {
            SystemClock.sleep(200);
        }
        List<String> images;
        synchronized (App.instance.videoImages) {
            // Copied under the lock CreateImageService takes when changing the list, so the loop
            // below works on a fixed snapshot.
            images = new ArrayList<>(App.instance.videoImages);
        }
        StringBuilder list = new StringBuilder();
        double total = 0;
        for (int i = 0; i < images.size(); i++) {
            // Entry 0 of each group of six is a still. Example: 2 photos at scale 2 give 1.5, five
            // 0.1 s frames, then 1.5, for a total of 3.5 s, the same length TimelineView shows.
            double seconds = i % (CreateImageService.TRANSITION_FRAMES + 1) == 0 ? still : 0.1;
            list.append("file '").append(images.get(i)).append("'\nduration ").append(seconds).append('\n');
            total += seconds;
        }
        // ffmpeg's concat input keeps the last duration only when the last file follows it again.
        list.append("file '").append(images.get(images.size() - 1)).append("'\n");
        FileUtils.tempDirectory.mkdirs();
        FileUtils.videoDirectory.mkdirs();
        File listFile = new File(FileUtils.tempDirectory, "images.txt");
        File video = new File(FileUtils.videoDirectory, "Video_" + System.currentTimeMillis() + ".mp4");
        try (FileWriter writer = new FileWriter(listFile)) {
            writer.write(list.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> args = new ArrayList<>(Arrays.asList("-y", "-f", "concat", "-safe", "0", "-i", listFile.getPath()));
        // With the frame image the filter becomes "[0:v][1:v]overlay,fps=30,format=yuv420p[v]";
        // without it, the concat video goes straight into fps.
        String filter = "[0:v]";
        // Counts the inputs added so far, which gives the music's input index: 1 without the frame
        // image, 2 with it.
        int inputs = 1;
        if (FileUtils.frameFile.exists()) {
            args.addAll(Arrays.asList("-i", FileUtils.frameFile.getPath()));
            filter += "[1:v]overlay,";
            inputs++;
        }
        String music = App.instance.musicPath;
        if (music != null) {
            args.addAll(Arrays.asList("-i", music));
        }
        // Resampled to a constant 30 fps in yuv420p, then mapped as the only video stream and
        // encoded with libx264.
        args.addAll(Arrays.asList("-filter_complex", filter + "fps=30,format=yuv420p[v]", "-map", "[v]", "-c:v", "libx264"));
        if (music != null) {
            args.addAll(Arrays.asList("-map", inputs + ":a", "-c:a", "aac"));
        }
        // -t caps the output at the summed durations, so a longer music track is cut at the
        // video's end.
        args.addAll(Arrays.asList("-t", String.valueOf(total), video.getPath()));
        final double micros = total * 1e6;
        boolean made = TagSource.run(args, time -> {
            // time is compared in microseconds; example: 1.75e6 of a 3.5 s video gives 50, and
            // anything past the end is held at 100.
            final int percent = (int) Math.min(100, time * 100 / micros);
            handler.post(() -> {
                progress = percent;
                if (listener != null) {
                    listener.onProgress(percent);
                }
            });
        });
        if (made) {
            // Only a made file is handed to the media scanner, so the platform's media index picks
            // it up.
            MediaScannerConnection.scanFile(this, new String[]{video.getPath()}, null, null);
        }
        final String path = made ? video.getPath() : null;
        handler.post(() -> {
            // Progress returns to 0 before the listener learns the outcome, on success and on
            // failure alike.
            progress = 0;
            if (listener != null) {
                listener.onVideoCreated(path);
            }
        });
    }
}
