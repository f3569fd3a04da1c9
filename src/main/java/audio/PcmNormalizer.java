/*
 * Turns the raw PCM bytes of an AudioFile into one double per frame, about -1.0 to 1.0. Only the
 * first sample of each frame is read, and a missing format gives an empty array.
 */
package audio;

import javax.sound.sampled.AudioFormat;

import wav.AudioFile;

/**
 * 把 PCM 采样换算为 -1.0 ~ 1.0 的归一化幅度，每帧一个值（多声道取第一声道）。
 */
public final class PcmNormalizer {

	private AudioFile audio;

	public PcmNormalizer(AudioFile audio) {
		this.audio = audio;
	}

	public double[] normalize() {
		AudioFormat format = audio.getFormat();
		byte[] data = audio.getData();
		if (format == null) {
			return new double[0];
		}
		int bytes = format.getSampleSizeInBits() / 8;
		int frameSize = format.getFrameSize();
		boolean unsigned = format.getEncoding() == AudioFormat.Encoding.PCM_UNSIGNED;
		// Half the signed range, 2^(bits-1). For 16-bit samples this is 32768, so 0x7FFF maps to
		// just under 1.0.
		double full = 1L << (format.getSampleSizeInBits() - 1);
		double[] pcm = new double[data.length / frameSize];
		for (int i = 0; i < pcm.length; i++) {
			int p = i * frameSize;
			long v = 0;
			for (int b = 0; b < bytes; b++) {
				// Big-endian reads the bytes in order, little-endian from the last byte back, so
				// the most significant byte is always shifted in first.
				int k = format.isBigEndian() ? b : bytes - 1 - b;
				v = (v << 8) | (data[p + k] & 0xff);
			}
			if (unsigned) {
				v -= (long) full;
			} else if (v >= full) {
				v -= 2 * (long) full;
			}
			pcm[i] = v / full;
		}
		return pcm;
	}
}
