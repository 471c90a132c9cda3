/*
 * Checks that MediaFile.open picks the right reader for each of four audio containers. Each test
 * makes a 12 s file: the AMR one is written byte by byte, and the others come from Media.tone. It
 * then hands the file to check(). check() opens the file with a progress callback and compares the
 * reader class, duration, channels and sample rate. It also tests findIndex against the frame time
 * table from getTimes, and verifies that trim writes a file of the requested length. An unknown
 * extension gives null rather than an exception, while a missing file with a known extension
 * throws.
 */
package app.media.format;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import testutil.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Each format opens, tells its facts and trims a range into a file ffmpeg plays. */
public class MediaFileTest {

    /**
     * TemporaryFolder gives each test a fresh root that is deleted afterwards, so the same file
     * names can be reused across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mp3() throws Exception {
        // ffmpeg's LAME output starts with an ID3v2 tag and an Info frame.
        check(Media.tone(new File(folder.getRoot(), "song.mp3"), 12), ProviderOne.class, 2, 44100);
    }

    @Test
    public void wav() throws Exception {
        check(Media.tone(new File(folder.getRoot(), "song.wav"), 12), ProviderTwo.class, 2, 44100);
    }

    @Test
    public void amr() throws Exception {
        // This ffmpeg has no AMR encoder: the file is written by hand, 600 frames of 20 ms cycling
        // through the eight speech modes (sizes 13..32 bytes) with random speech bits.
        File file = new File(folder.getRoot(), "voice.amr");
        // A fixed seed makes the speech bits, and so the file, identical on every run.
        Random random = new Random(1);
        try (OutputStream out = new FileOutputStream(file)) {
            // The "#!AMR\n" magic marks a narrowband AMR file, which is why check expects 1
            // channel at 8000 Hz.
            out.write("#!AMR\n".getBytes());
            for (int i = 0; i < 600; i++) {
                // The mode is i % 8, so the 600 frames cycle through all eight sizes; 600 frames
                // of 20 ms give the 12000 ms that check expects.
                byte[] frame = new byte[ProviderThree.FRAME_SIZES[i % 8]];
                random.nextBytes(frame);
                // The frame header holds the mode in bits 3..6 and the quality bit (4); for i = 5
                // that is 5 << 3 | 4 = 44.
                frame[0] = (byte) (i % 8 << 3 | 4);
                out.write(frame);
            }
        }
        check(file, ProviderThree.class, 1, 8000);
    }

    @Test
    public void aac() throws Exception {
        check(Media.tone(new File(folder.getRoot(), "song.aac"), 12), ProviderFour.class, 2, 44100);
    }

    @Test
    public void unknownExtensionGivesNullAndMissingFileThrows() throws Exception {
        // newFile creates the file empty, so the null comes from the extension, not from the file
        // being absent.
        assertNull(MediaFile.open(folder.newFile("notes.ogg").getPath(), null));
        try {
            MediaFile.open(new File(folder.getRoot(), "gone.mp3").getPath(), null);
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    /** A 12 s file: loads with progress to the end, then 2 s to 5 s is cut into a 3 s file. */
    private void check(File file, Class<?> type, int channels, int sampleRate) throws Exception {
        // Every value the callback reports is kept, so the last one can be checked to be about
        // 1.0.
        final List<Double> progress = new ArrayList<>();
        MediaFile media = MediaFile.open(file.getPath(), p -> progress.add(p));
        assertEquals(type, media.getClass());
        // A 60 ms tolerance lets the reported duration land on a frame boundary.
        assertEquals(12000, media.getDuration(), 60);
        assertEquals(channels, media.getChannels());
        assertEquals(sampleRate, media.getSampleRate());
        assertEquals(1.0, progress.get(progress.size() - 1), 0.01);
        int[] times = media.getTimes();
        int index = media.findIndex(2000);
        // findIndex(2000) must give the first frame time at or after 2000 ms; the index must be at
        // least 1 for times[index - 1] to exist.
        assertTrue(times[index] >= 2000 && times[index - 1] < 2000);
        // Asking for the full duration gives times.length, one past the last entry, not a valid
        // index.
        assertEquals(times.length, media.findIndex(media.getDuration()));

        File cut = new File(folder.getRoot(), "cut" + file.getName());
        // The third argument is a length: 2000 + 3000 ends at 5 s, and the cut file must last 3 s
        // within 0.05 s.
        media.trim(cut, 2000, 3000);
        assertEquals(3.0, Media.seconds(cut), 0.05);
    }
}
