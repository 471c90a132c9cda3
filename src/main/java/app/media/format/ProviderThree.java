/*
 * Reads an AMR-NB file by skipping the magic and stepping frame by frame. Each frame's length is
 * looked up from the type in its leading byte. Every frame counts 160 samples, which is 20 ms at
 * 8000 Hz.
 */
package app.media.format;

import java.nio.ByteBuffer;

/** AMR-NB ("#!AMR\n" then frames of 20 ms at 8000 Hz, mono, each led by a byte naming its mode). */
public class ProviderThree extends FrameFile {

	public static MediaFile.FormatProvider getFactory() {
		return new Factory("amr") {
			@Override
			public MediaFile create() {
				return new ProviderThree();
			}
		};
	}

	static final String MAGIC = "#!AMR\n";
	/** Bytes of a frame, its leading byte included, by frame type (8 is comfort noise, 15 no data). */
	static final int[] FRAME_SIZES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};

	@Override
	void parse(ByteBuffer data) {
		sampleRate = 8000;
		channels = 1;
		int pos = MAGIC.length();
		while (pos < data.limit()) {
			// Bits 3 to 6 of the leading byte give the type. Types without sound take one byte, so
			// pos still advances past them.
			int size = FRAME_SIZES[data.get(pos) >> 3 & 15];
			if (pos + size > data.limit() || !addFrame(pos, size, 160)) {
				return;
			}
			pos += size;
		}
	}

	@Override
	byte[] header(int bytes) {
		// The magic is written again so that the trimmed file still reads as AMR.
		return MAGIC.getBytes();
	}
}
