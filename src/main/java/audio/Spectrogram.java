/*
 * Computes a short-time Fourier transform of a WAV file. The PCM is normalised and then cut into
 * overlapping frames, and each frame gets a Hamming window and an in-place FFT. The log power of
 * the lower half of the bins is kept. After every frame is done, one global min/max pass rescales
 * all values to 0-1, so values are only comparable within one Spectrogram.
 */
package audio;

import wav.AudioFile;

/**
 * 频谱图数据：对 WAV 做短时傅里叶变换。
 * 每帧 fftSampleSize 个采样（汉明窗），相邻帧重叠 overlapFactor 倍（帧移 = fftSampleSize / overlapFactor）。
 * 结果为每帧 fftSampleSize/2 个频点的对数幅度，归一化到 0 ~ 1。
 */
public final class Spectrogram {

	private float[][] data = new float[0][];

	public Spectrogram(AudioFile audio, int fftSampleSize, int overlapFactor) {
		double[] pcm = new PcmNormalizer(audio).normalize();
		// The hop is at least 1 sample. For example, 1024 / 4 = 256.
		int hop = Math.max(1, fftSampleSize / overlapFactor);
		int bins = fftSampleSize / 2;
		// Counts only whole frames. With 44100 samples, size 1024 and hop 256, this gives (44100 -
		// 1024) / 256 + 1 = 169.
		int frames = pcm.length < fftSampleSize ? 0 : (pcm.length - fftSampleSize) / hop + 1;

		double[] window = new double[fftSampleSize];
		for (int i = 0; i < fftSampleSize; i++) {
			window[i] = 0.54 - 0.46 * Math.cos(2 * Math.PI * i / (fftSampleSize - 1));
		}

		data = new float[frames][bins];
		double[] re = new double[fftSampleSize];
		double[] im = new double[fftSampleSize];
		double max = Double.NEGATIVE_INFINITY;
		double min = Double.POSITIVE_INFINITY;
		for (int f = 0; f < frames; f++) {
			for (int i = 0; i < fftSampleSize; i++) {
				re[i] = pcm[f * hop + i] * window[i];
				im[i] = 0;
			}
			fft(re, im);
			for (int k = 0; k < bins; k++) {
				// The 1e-12 floor keeps silent bins at -12 instead of -Infinity, so the min/max
				// stay finite.
				double db = Math.log10(re[k] * re[k] + im[k] * im[k] + 1e-12);
				data[f][k] = (float) db;
				max = Math.max(max, db);
				min = Math.min(min, db);
			}
		}
		// 归一化到 0 ~ 1
		double range = max - min;
		for (int f = 0; f < frames; f++) {
			for (int k = 0; k < bins; k++) {
				// If every bin had the same value, or there were no frames, nothing can be scaled
				// and the values become 0.
				data[f][k] = range > 0 ? (float) ((data[f][k] - min) / range) : 0f;
			}
		}
	}

	/** [帧][频点]，0 ~ 1 */
	public float[][] getData() {
		return data;
	}

	/** 基 2 原位 FFT，n 须为 2 的幂 */
	private static void fft(double[] re, double[] im) {
		int n = re.length;
		// Bit-reversal permutation. For n = 8, index 1 (001) swaps with 4 (100), and the i < j
		// test makes each pair swap once.
		for (int i = 1, j = 0; i < n; i++) {
			int bit = n >> 1;
			for (; (j & bit) != 0; bit >>= 1) {
				j ^= bit;
			}
			j ^= bit;
			if (i < j) {
				double t = re[i]; re[i] = re[j]; re[j] = t;
				t = im[i]; im[i] = im[j]; im[j] = t;
			}
		}
		// Butterfly stages of size 2, 4, …, n, each combining half-blocks with twiddle factors
		// e^(-2πik/len).
		for (int len = 2; len <= n; len <<= 1) {
			double ang = -2 * Math.PI / len;
			for (int i = 0; i < n; i += len) {
				for (int k = 0; k < len / 2; k++) {
					double wr = Math.cos(ang * k), wi = Math.sin(ang * k);
					int a = i + k, b = i + k + len / 2;
					double xr = re[b] * wr - im[b] * wi;
					double xi = re[b] * wi + im[b] * wr;
					re[b] = re[a] - xr; im[b] = im[a] - xi;
					re[a] += xr; im[a] += xi;
				}
			}
		}
	}
}
