/*
 * Reads a WAV file by walking its RIFF chunks. The fmt chunk gives channels, sample rate and block
 * size and is kept whole, and the data chunk is cut into 20 ms frames. A trim writes a fresh RIFF
 * header around the kept fmt body and the chosen bytes.
 */
package app.media.format;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** WAV (RIFF): the samples of the data chunk, taken 20 ms to a frame. */
public class ProviderTwo extends FrameFile {

	public static MediaFile.FormatProvider getFactory() {
		return new Factory("wav") {
			@Override
			public MediaFile create() {
				return new ProviderTwo();
			}
		};
	}

	/** The fmt chunk, written again into a trimmed file. */
	byte[] format = new byte[0];
	int blockAlign;

	@Override
	void parse(ByteBuffer data) {
		data.order(ByteOrder.LITTLE_ENDIAN);
		// The 12 bytes skipped are "RIFF", the file size and "WAVE". Each chunk that follows
		// starts with a 4-byte id and a little-endian size.
		int pos = 12;
		while (pos + 8 <= data.limit()) {
			int size = data.getInt(pos + 4);
			if (tagAt(data, pos, "fmt ")) {
				channels = data.getShort(pos + 10);
				sampleRate = data.getInt(pos + 12);
				blockAlign = data.getShort(pos + 20);
				format = new byte[size];
				data.position(pos + 8);
				data.get(format);
			} else if (tagAt(data, pos, "data")) {
				// A frame is a fiftieth of a second. At 44100 Hz, 16-bit stereo, that is 882
				// samples of 4 bytes, or 3528 bytes, and the last frame may be shorter. fmt must
				// precede data for these values to be set.
				int frame = sampleRate / 50 * blockAlign;
				// A size past the end (as a stream writer leaves it) means up to the end.
				long end = Math.min(pos + 8 + (size & 0xffffffffL), data.limit());
				for (long at = pos + 8; at < end; at += frame) {
					int bytes = (int) Math.min(frame, end - at);
					if (!addFrame(at, bytes, bytes / blockAlign)) {
						return;
					}
				}
				return;
			}
			// Chunk bodies are padded to an even length, so an odd size skips one extra byte.
			pos += 8 + size + (size & 1);
		}
	}

	@Override
	byte[] header(int bytes) {
		// The header is 28 bytes plus the fmt body. The RIFF size leaves out its own first 8
		// bytes, so a 16-byte fmt gives 36 plus the data bytes.
		return ByteBuffer.allocate(28 + format.length).order(ByteOrder.LITTLE_ENDIAN)
				.put("RIFF".getBytes()).putInt(20 + format.length + bytes).put("WAVEfmt ".getBytes())
				.putInt(format.length).put(format).put("data".getBytes()).putInt(bytes).array();
	}
}
