/*
 * Turns an audio file's bytes into one signed sample per byte, giving the waveform a short array
 * to draw from.
 */
package wav;

import javax.sound.sampled.AudioFormat;

/**
 * 波形数据：读取SpectrumLoader生成的单声道8位WAV文件，采样值为-128~127（读取失败时getSamples返回null）
 */
public final class AudioSpectrumData {

	private AudioFormat format;
	private short[] samples;

	public AudioSpectrumData(String wavPath) {
		AudioFile wav = new AudioFile(wavPath);
		format = wav.getFormat();
		// An unreadable file leaves samples null, and getSamples hands that null on.
		if (format == null) {
			return;
		}
		byte[] data = wav.getData();
		boolean unsigned = AudioFormat.Encoding.PCM_UNSIGNED.equals(format.getEncoding());
		// One sample per byte, which fits 8-bit audio.
		samples = new short[data.length];
		for (int i = 0; i < data.length; i++) {
			// Unsigned bytes are centred: 0xff gives 255 - 128 = 127 and 0x00 gives -128. Signed
			// bytes are widened unchanged.
			samples[i] = (short) (unsigned ? (data[i] & 0xff) - 128 : data[i]);
		}
	}

	public final AudioFormat getFormat() {
		return format;
	}

	public final short[] getSamples() {
		return samples;
	}
}
