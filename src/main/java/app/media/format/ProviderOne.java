/*
 * Finds the frames of an .mp3 file. It skips a leading ID3v2 tag, then scans byte by byte for a
 * valid Layer III header and computes each frame's length from bit rate, sample rate and padding.
 * The first valid frame sets the sample rate and channels, and it is dropped when it is an encoder
 * tag frame.
 */
package app.media.format;

import java.nio.ByteBuffer;

/** MP3 (MPEG-1, 2 and 2.5 Layer III): a leading ID3v2 tag and a Xing/Info/VBRI frame are skipped. */
public class ProviderOne extends FrameFile {

	public static MediaFile.FormatProvider getFactory() {
		return new Factory("mp3") {
			@Override
			public MediaFile create() {
				return new ProviderOne();
			}
		};
	}

	/** kbit/s by the header's index: MPEG-1, then MPEG-2 and 2.5. */
	static final int[][] BIT_RATES = {
			{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
			{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
	static final int[] SAMPLE_RATES = {44100, 48000, 32000};

	@Override
	void parse(ByteBuffer data) {
		int end = data.limit();
		int pos = 0;
		// The tag size uses 7 bits per byte, so that no byte of it can look like a frame sync.
		if (tagAt(data, 0, "ID3") && end >= 10) {
			// Header of 10 bytes, a size in four 7-bit bytes, and 10 more when the footer flag is set.
			pos = 10 + ((data.get(6) & 0x7f) << 21 | (data.get(7) & 0x7f) << 14 | (data.get(8) & 0x7f) << 7 | data.get(9) & 0x7f)
					+ ((data.get(5) & 0x10) != 0 ? 10 : 0);
		}
		boolean first = true;
		while (pos + 4 <= end) {
			int header = data.getInt(pos);
			// version 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5; layer 1: Layer III.
			int version = header >> 19 & 3;
			int bitRate = header >> 12 & 15;
			int rate = header >> 10 & 3;
			// A header fails when the 11 sync bits are not all set, the version is reserved, the
			// layer is not III, or the bit rate or rate index is unusable.
			if ((header & 0xffe00000) != 0xffe00000 || version == 1 || (header >> 17 & 3) != 1
					|| bitRate == 0 || bitRate == 15 || rate == 3) {
				pos++;
				continue;
			}
			boolean mpeg1 = version == 3;
			// The table holds MPEG-1 rates. MPEG-2 halves them and MPEG-2.5 quarters them, so
			// index 0 gives 44100, 22050 or 11025 Hz.
			int sampleRate = SAMPLE_RATES[rate] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
			// For example, 128 kbit/s at 44100 Hz gives 144000 * 128 / 44100 = 417 bytes, or 418
			// with the padding bit set.
			int size = (mpeg1 ? 144000 : 72000) * BIT_RATES[mpeg1 ? 0 : 1][bitRate] / sampleRate + (header >> 9 & 1);
			if (pos + size > end) {
				break;
			}
			if (first) {
				first = false;
				this.sampleRate = sampleRate;
				channels = (header >> 6 & 3) == 3 ? 1 : 2;
				// An encoder's tag frame holds no sound, and its frame count would give a trimmed
				// file the length of the whole song.
				int tag = pos + 4 + (mpeg1 ? (channels == 1 ? 17 : 32) : (channels == 1 ? 9 : 17));
				// Xing and Info sit after the side information, whose size depends on version and
				// channels; VBRI sits 32 bytes after the header. Only the first valid frame is
				// checked.
				if (tagAt(data, tag, "Xing") || tagAt(data, tag, "Info") || tagAt(data, pos + 36, "VBRI")) {
					pos += size;
					continue;
				}
			}
			if (!addFrame(pos, size, mpeg1 ? 1152 : 576)) {
				return;
			}
			pos += size;
		}
	}
}
