/*
 * Makes test audio with an ffmpeg process and measures it with ffprobe; run() fails the test with
 * the tool's output if the tool exits nonzero.
 */
package testutil;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/** Sound files made with /usr/bin/ffmpeg and measured with /usr/bin/ffprobe. */
public final class Media {

    /** A 440 Hz stereo tone; the extension picks the format (mp3, wav, aac...). */
    public static File tone(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        // -y overwrites an earlier file, and lavfi's sine source gives a 440 Hz tone on 2
        // channels.
        run("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-ac", "2", file.getPath());
        return file;
    }

    /** Seconds to the end of the last packet; every frame is decoded, so a decoder error fails. */
    public static double seconds(File file) throws Exception {
        String[] lines = run("/usr/bin/ffprobe", "-v", "error", "-count_frames", "-show_entries",
                "packet=pts_time,duration_time", "-of", "csv=p=0", file.getPath()).trim().split("\n");
        double end = 0;
        for (String line : lines) {
            String[] packet = line.split(",");
            // Each line reads "pts_time,duration_time". end is overwritten each time, so the
            // result is the last packet's end: 6.95 + 0.05 gives 7.0.
            end = Double.parseDouble(packet[0]) + Double.parseDouble(packet[1]);
        }
        return end;
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // stderr is merged into out, so the tool's messages appear in the failure.
        assertEquals(out, 0, process.waitFor());
        return out;
    }
}
