/*
 * Tests video making end to end with the real ffmpeg. make() fills App.instance.videoImages with
 * TRANSITION_FRAMES + 2 blue PNG frames, opens ProgressVideoActivity and starts
 * CreateVideoService, then runs the main looper until the screen finishes. It then checks the
 * progress, the player and album screens started in that order, the output folder, the media scan
 * and the duration. Two tests vary the frame overlay and the music, and a third drives
 * VideoShareActivity through timing, seeking, completion and sharing.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.Environment;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;
import com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateVideoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.FileUtils;
import stubs.MediaFacts;

import static android.os.Looper.getMainLooper;
import static com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateImageService.TRANSITION_FRAMES;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Making the video with its progress, then playing and sharing it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeVideoTest {

    private static void ffmpeg(String... args) throws Exception {
        // -nostdin stops ffmpeg reading the console, -v error keeps only errors and -y overwrites
        // output; any nonzero exit fails the test.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    private static void png(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Two blue photos (a still, the passage, a still) made at 2 s a photo while the progress screen shows. */
    private static String make() throws Exception {
        App.instance.videoImages.clear();
        Bitmap photo = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // One still per photo plus the transition frames between them.
        for (int i = 0; i < TRANSITION_FRAMES + 2; i++) {
            File file = new File(FileUtils.tempDirectory, "f" + i + ".png");
            png(photo, file);
            App.instance.videoImages.add(file.getPath());
        }
        ProgressVideoActivity screen = Robolectric.buildActivity(ProgressVideoActivity.class).setup().get();
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(CreateVideoService.class, new Intent().putExtra("scale", 2f)).create().startCommand(0, 1);
        // Up to 1200 rounds of 50 ms, about a minute of real time for the service to finish.
        for (int i = 0; i < 1200 && !screen.isFinishing(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(screen.progressBar.getProgress() > 90);
        // Started intents come back in start order: the player first, then the album.
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), player.getComponent().getClassName());
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertTrue(album.hasExtra("EXTRA_FROM_VIDEO"));
        String path = player.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(FileUtils.videoDirectory, new File(path).getParentFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        // Each photo lasts 2 s and the transition overlaps them by 0.1 s per frame; with 5
        // transition frames that gives 2 * 1.5 + 0.5 = 3.5 s.
        assertEquals(2 * (2 - TRANSITION_FRAMES * 0.1) + TRANSITION_FRAMES * 0.1,
                Double.parseDouble(MediaFacts.probe(path, "format=duration")), 0.1);
        return path;
    }

    @Test
    public void makesVideoWithFrameAndMusicThenOpensPlayer() throws Exception {
        int[] frame = new int[96 * 96];
        // The top quarter, rows 0 to 23, is opaque red; the rest stays 0, which is fully
        // transparent.
        Arrays.fill(frame, 0, 96 * 24, Color.RED);
        png(Bitmap.createBitmap(frame, 96, 96, Bitmap.Config.ARGB_8888), FileUtils.frameFile);
        File music = new File(Environment.getExternalStorageDirectory(), "music.m4a");
        // Ten seconds of sine tone, longer than the video.
        ffmpeg("-f", "lavfi", "-i", "sine=duration=10", music.getPath());
        App.instance.musicPath = music.getPath();

        String path = make();
        // The probe gives one codec type per line.
        assertEquals("video\naudio", MediaFacts.probe(path, "stream=codec_type"));
        File first = new File(Environment.getExternalStorageDirectory(), "first.png");
        ffmpeg("-i", path, "-frames:v", "1", first.getPath());
        byte[] bytes = Files.readAllBytes(first.toPath());
        Bitmap shot = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Row 8 lies inside the red band of the frame.
        assertTrue(Color.red(shot.getPixel(48, 8)) > 200 && Color.blue(shot.getPixel(48, 8)) < 60);
        // Row 60 is below the band, so the blue photo shows through.
        assertTrue(Color.blue(shot.getPixel(48, 60)) > 200 && Color.red(shot.getPixel(48, 60)) < 60);
    }

    @Test
    public void withoutMusicTheVideoHasNoSound() throws Exception {
        FileUtils.deleteFile(FileUtils.frameFile);
        App.instance.musicPath = null;
        assertEquals("video", MediaFacts.probe(make(), "stream=codec_type"));
    }

    @Test
    public void playerShowsTimesMovesSeekBarCompletesAndShares() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "v.mp4");
        // A 2 s, 64x64 test pattern in yuv420p.
        ffmpeg("-f", "lavfi", "-i", "testsrc=d=2:s=64x64", "-pix_fmt", "yuv420p", video.getPath());
        VideoShareActivity player = Robolectric.buildActivity(VideoShareActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, video.getPath())).setup().get();
        MediaFacts.play(player.videoView);
        assertEquals("00:02", player.totalTime.getText().toString());
        // The seek bar's max equals the video length in ms.
        assertEquals(2000, player.seekBar.getMax());
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());

        player.videoView.seekTo(1000); // the video has played a second
        // 100 ms of looper time lets the player's update run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1000, player.seekBar.getProgress());
        assertEquals("00:01", player.currentTime.getText().toString());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Idling past the 2 s end triggers completion.
        assertTrue(player.completed);
        assertEquals("00:02", player.currentTime.getText().toString());
        player.videoView.seekTo(500); // no longer followed once completed
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // The seek to 500 is not followed, so the bar stays at 1000.
        assertEquals(1000, player.seekBar.getProgress());

        player.findViewById(R.id.btnShare).performClick();
        // Sharing opens a chooser, and the send intent sits inside it under EXTRA_INTENT.
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (Cursor cursor = player.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The shared URI's reported size must equal the video file's length.
            assertEquals(video.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
