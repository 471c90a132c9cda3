/*
 * Builds an ffmpeg command from fixed progress options plus the caller's arguments, runs it, reads
 * its merged output line by line until it ends, then waits for the exit code.
 */
package app.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs ffmpeg (Debian's program; its path is the system property "ffmpeg.path", default "ffmpeg").
 * Every output line is logged through Logger, whose tag is this class's name, and the encoded time
 * of each progress report is handed to the listener.
 */
public class TagSource {

    public interface TimeListener {
        void onTime(long micros);
    }

    /** Returns true when ffmpeg exits with 0. */
    public static boolean run(List<String> args, TimeListener listener) {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("ffmpeg.path", "ffmpeg"));
        command.add("-nostdin");
        command.add("-nostats");
        command.add("-progress");
        // -progress pipe:1 writes key=value lines to standard output, where out_time_us is read
        // from.
        command.add("pipe:1");
        command.addAll(args);
        try {
            // Merging stderr into stdout lets one reader drain both, so ffmpeg cannot stall on a
            // full error pipe.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Logger.log(line);
                if (line.matches("out_time_us=\\d+")) {
                    // 12 is the length of out_time_us=, leaving only the digits.
                    listener.onTime(Long.parseLong(line.substring(12)));
                }
            }
            return process.waitFor() == 0;
        } catch (Exception e) {
            Logger.logError("ffmpeg failed", e);
            return false;
        }
    }
}
