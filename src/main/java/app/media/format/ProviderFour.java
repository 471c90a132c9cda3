/*
 * Finds the ADTS frames of an .aac file. It scans for a valid frame header, reads the frame's
 * length from it and jumps to the next frame. The first frame sets the sample rate and channel
 * count. Trimmed files get no header, because each ADTS frame carries its own.
 */
package app.media.format;

import java.nio.ByteBuffer;

/** AAC in ADTS frames (a 7 or 9 byte header holding the frame's length, then 1024 samples a block). */
public class ProviderFour extends FrameFile {

	public static MediaFile.FormatProvider getFactory() {
		return new Factory("aac") {
			@Override
			public MediaFile create() {
				return new ProviderFour();
			}
		};
	}

	static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

	@Override
	void parse(ByteBuffer data) {
		int end = data.limit();
		int pos = 0;
		while (pos + 7 <= end) {
			// 12 sync bits and layer 0.
			int rate = data.get(pos + 2) >> 2 & 15;
			int size = (data.get(pos + 3) & 3) << 11 | (data.get(pos + 4) & 0xff) << 3 | (data.get(pos + 5) & 0xff) >> 5;
			// A byte that fails the check is skipped and the scan tries one byte later. Sizes
			// below 7 are refused because the length counts the header itself, and a size of 0
			// would never move pos forward.
			if ((data.getShort(pos) & 0xfff6) != 0xfff0 || rate >= SAMPLE_RATES.length || size < 7) {
				pos++;
				continue;
			}
			// A last frame cut off by the end of the file ends parsing and is not recorded.
			if (pos + size > end) {
				return;
			}
			if (count == 0) {
				sampleRate = SAMPLE_RATES[rate];
				channels = (data.get(pos + 2) & 1) << 2 | (data.get(pos + 3) & 0xff) >> 6;
			}
			// The low two bits of byte 6 hold the number of raw data blocks minus one. A value of
			// 0 means 1024 samples, and a value of 1 means 2048.
			if (!addFrame(pos, size, 1024 * ((data.get(pos + 6) & 3) + 1))) {
				return;
			}
			pos += size;
		}
	}
}
