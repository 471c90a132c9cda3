/*
 * Loads a frame-based audio file by mapping it read-only and letting the subclass's parse walk the
 * bytes, calling addFrame for each frame it finds. addFrame stores each frame's offset, size and
 * start time in parallel arrays and reports loading progress. Afterwards, findIndex turns a time
 * in ms into a frame index by binary search over the start times, and trim copies a range of
 * frames, unchanged, behind the subclass's header into a new file. load must run first, because
 * every other method reads the arrays, the file and the sample rate it sets.
 */
package app.media.format;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

/**
 * What the four formats share: the sound is a run of frames that can be copied without decoding,
 * so a trim writes the format's header and then the frames of the range as they are.
 */
abstract class FrameFile extends MediaFile {

	/** A provider that claims the given extensions. */
	abstract static class Factory implements FormatProvider {
		final String[] extensions;

		Factory(String... extensions) {
			this.extensions = extensions;
		}

		@Override
		public String[] getExtensions() {
			return extensions;
		}
	}

	int sampleRate;
	int channels;
	int count;
	/**
	 * offsets, sizes and times are parallel arrays indexed by frame number and valid below count.
	 * They hold the byte offset in the file, the byte length and the start time in ms.
	 */
	long[] offsets = new long[256];
	int[] sizes = new int[256];
	int[] times = new int[256];
	/** Samples (per channel) of the frames so far. */
	long samples;
	long length;

	/** Finds the frames in the mapped file and hands each to addFrame. */
	abstract void parse(ByteBuffer data);

	/** What a trimmed file holding the given bytes of frames starts with. */
	byte[] header(int bytes) {
		return new byte[0];
	}

	/** Records a frame; false when the listener asks to stop loading. */
	boolean addFrame(long offset, int size, int frameSamples) {
		// The three arrays always grow together and so stay the same length, doubling from 256 to
		// 512, then 1024.
		if (count == offsets.length) {
			offsets = Arrays.copyOf(offsets, count * 2);
			sizes = Arrays.copyOf(sizes, count * 2);
			times = Arrays.copyOf(times, count * 2);
		}
		offsets[count] = offset;
		sizes[count] = size;
		// The start time uses only the samples before this frame. For example, an MP3 at 44100 Hz
		// has 1152 samples per frame, so its third frame starts at 2304 * 1000 / 44100 = 52 ms.
		// samples is a long, so the product does not overflow.
		times[count++] = (int) (samples * 1000 / sampleRate);
		samples += frameSamples;
		// Progress is the share of the file read up to the end of this frame, from 0 to 1. With no
		// listener, loading runs to the end. A false return makes every parse stop and keep only
		// the frames found so far.
		return listener == null || listener.onProgress((offset + size) / (double) length);
	}

	static boolean tagAt(ByteBuffer data, int pos, String tag) {
		for (int i = 0; i < tag.length(); i++) {
			// Each tag character is compared with one byte, so tags are ASCII. A tag that runs
			// past the buffer's limit counts as absent instead of throwing.
			if (pos + i >= data.limit() || data.get(pos + i) != tag.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void load(File file) {
		this.file = file;
		try (FileChannel channel = new FileInputStream(file).getChannel()) {
			// length must be set before parse, because addFrame divides by it to report progress.
			length = channel.size();
			parse(channel.map(FileChannel.MapMode.READ_ONLY, 0, length));
		} catch (IOException e) {
			throw new UncheckedIOException(e.getMessage(), e);
		}
	}

	/** The first frame that starts at or after the timestamp (ms); the frame count past the end. */
	@Override
	public int findIndex(int timestamp) {
		int index = Arrays.binarySearch(times, 0, count, timestamp);
		// A miss returns the insertion point. With frame starts 0, 26 and 52, a timestamp of 30
		// gives -3 from binarySearch and so index 2. A timestamp of 60 gives count, which is 3.
		return index >= 0 ? index : -index - 1;
	}

	/** Keeps the message of a write error, so "No space left on device" can be told apart. */
	@Override
	public void trim(File target, int startMs, int lengthMs) {
		int from = findIndex(startMs);
		int to = findIndex(startMs + lengthMs);
		// The sizes are summed before writing because header needs the total byte count first. The
		// largest size lets one buffer hold every frame. When from equals to, only the header is
		// written.
		int bytes = 0;
		int largest = 0;
		for (int i = from; i < to; i++) {
			bytes += sizes[i];
			largest = Math.max(largest, sizes[i]);
		}
		byte[] frame = new byte[largest];
		try (RandomAccessFile in = new RandomAccessFile(file, "r");
				OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
			// Each frame is read at its recorded offset, so bytes between frames, such as skipped
			// tags or junk, are left out of the target.
			out.write(header(bytes));
			for (int i = from; i < to; i++) {
				in.seek(offsets[i]);
				in.readFully(frame, 0, sizes[i]);
				out.write(frame, 0, sizes[i]);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e.getMessage(), e);
		}
	}

	/** The start (ms) of each frame. */
	@Override
	public int[] getTimes() {
		return Arrays.copyOf(times, count);
	}

	@Override
	public int getDuration() {
		// The duration is where a frame after the last one would start. It is 0 while no sample
		// rate has been set.
		return sampleRate == 0 ? 0 : (int) (samples * 1000 / sampleRate);
	}

	@Override
	public int getChannels() {
		return channels;
	}

	@Override
	public int getSampleRate() {
		return sampleRate;
	}
}
