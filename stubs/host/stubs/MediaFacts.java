/*
 * Durations are measured by running ffprobe on the host file, and play prepares its player
 * synchronously and calls the view's prepared listener itself, where a real VideoView opens its
 * file with prepareAsync and is told later.
 */
package stubs;

import android.media.MediaPlayer;
import android.widget.VideoView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the facts Android's media framework reads from a played file, which Robolectric's
 * MediaPlayer and VideoView do not read: the duration comes from Debian's ffprobe.
 */
public class MediaFacts {

    /** ffprobe's values of the entries (e.g. "format=duration"), one a line. */
    public static String probe(String path, String entries) throws IOException {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "default=nw=1:nk=1", path).start();
        try (InputStream in = process.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    /** Tells ShadowMediaPlayer the file's duration; returns it in ms. */
    public static int register(String path) throws IOException {
        int ms = (int) Math.round(Double.parseDouble(probe(path, "format=duration")) * 1000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        return ms;
    }

    /**
     * Does what a VideoView does once its file is open: a prepared MediaPlayer of the view's file,
     * wired to the view's completion listener, goes to its OnPreparedListener, and plays when the
     * view was started.
     */
    public static MediaPlayer play(VideoView view) throws IOException {
        ShadowVideoView shadow = Shadows.shadowOf(view);
        String path = shadow.getVideoPath();
        shadow.setDuration(register(path));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.setOnCompletionListener(shadow.getOnCompletionListener());
        player.prepare();
        shadow.getOnPreparedListener().onPrepared(player);
        if (shadow.getCurrentVideoState() == ShadowVideoView.START) {
            player.start();
        }
        return player;
    }
}
