/*
 * Turns normalized PCM samples into timeline markers. First, each 1 ms window is marked as speech
 * or silence by comparing a circular-autocorrelation energy with the gate. Two run-length passes
 * then absorb short silences into speech and drop short speech runs. The remaining speech runs
 * become millisecond segments, shifted by lead and padding and sent to WidgetRegistry; overlapping
 * neighbours get one midpoint marker. The button is disabled at the start and restored on both
 * exits.
 */
package belsazo;

import widgets.IconButton;

import java.util.ArrayList;
import java.util.Arrays;

import subtitle2.WidgetRegistry;

public final class SilenceSegmenter {

	private IconButton button;
	
	public SilenceSegmenter(IconButton button) {
		this.button = button;
	}

	/**
	 * @param pcm
	 *            音频PCM采样数据
	 * @param sampleRate
	 *            采样率
	 */
	public final void markSplitPoints(double[] pcm, float sampleRate) {

		button.setEnabled(false);
		button.setStatus("正在进行音频自相关运算……");

		float samplesPerMs = sampleRate / 1000.f;
		
		int slen = pcm.length;
		int minSilenceSamples = (int) (SplitSettings.getInstance().getSilenceMinLength() * samplesPerMs);
		// This uses integer arithmetic. For example, 200 ms at 44100 Hz gives 200*44100/1000 =
		// 8820 samples. The silence minimum above uses float samples per millisecond and then
		// truncates.
		int minSpeechSamples = SplitSettings.getInstance().getSpeechMinLength() * (int) sampleRate / 1000;

		boolean[] split = new boolean[slen];

		// Audio shorter than one minimum speech run produces no markers, and the button is
		// restored before returning.
		if (slen < minSpeechSamples) {
			System.out.println("length < minActivityLength");
			button.setStatus("自动分轴");
			button.setEnabled(true);
			return;
		}

		// One millisecond of samples, truncated: 44 samples at 44100 Hz.
		int window = (int) (1 * samplesPerMs);// 窗口大小
		double[] autocorrelation = new double[window];
		double[] buffer = new double[window];

		button.setStatus("门限计算……");

		// Samples after the last full window never enter this loop and stay false, which counts as
		// silence.
		for (int fs = 0; fs + window < slen; fs += window) {

			System.arraycopy(pcm, fs, buffer, 0, window);

			// 求内积，但未除以L
			Arrays.fill(autocorrelation, 0.0);// 置数组元素初始值
			int L = buffer.length;
			// Summed over every lag, this circular sum equals the square of the window's sample
			// sum. So avg_power is (Σx)²/L.
			for (int lag = 0; lag < L; lag++) {
				for (int n = 0; n < L; n++) {
					autocorrelation[lag] += buffer[n] * buffer[(n + L - lag) % L]; // 将离散相关序列(n)按模L延拓为L点的圆周序列
				}
			}

			// 求平均能量
			double avg_power = 0.0;
			for (int i = 0; i < buffer.length; i++) {
				avg_power += autocorrelation[i];
			}
			avg_power /= autocorrelation.length;

			if (avg_power > SplitSettings.getInstance().getGate()) {
				Arrays.fill(split, fs, fs + window, true);
			} else {
				Arrays.fill(split, fs, fs + window, false);
			}
		}

		button.setStatus("合并静音碎片……");

		// 填充过小的沉默间隔
		int i = 0;
		int ptr = 0;
		// Scans runs of equal values. Each silent run shorter than the minimum is flipped to
		// speech. For example, with a 2205-sample minimum, a 1000-sample gap between two speech
		// runs merges them.
		while (i < split.length) {
			boolean b = split[i];
			ptr = 1;
			while (i + ptr < split.length && split[i + ptr] == b)
				ptr++;
			if (!b && ptr < minSilenceSamples) {
				Arrays.fill(split, i, i + ptr, !b);
			}
			i = i + ptr;
		}

		// 填充过小的活动间隔
		i = 0;
		int silenceLen = 0;
		// This runs after silence merging, so short speech runs are judged only once their
		// neighbours are final. silenceLen counts flipped runs and true silent runs alike.
		while (i < split.length) {
			boolean b = split[i];
			ptr = 1;
			while (i + ptr < split.length && split[i + ptr] == b)
				ptr++;

			if (b && ptr < minSpeechSamples) {// 消除长度过小的活动段
				Arrays.fill(split, i, i + ptr, !b);
				silenceLen += ptr;
			}

			if (!b) // 统计静音段总长度
				silenceLen += ptr;

			i = i + ptr;
		}

		// !!!生成切分点!!![ms]

		button.setStatus("生成标记点……");

		// If no silence remains, every sample counts as speech and no markers are added.
		if (silenceLen > 0) {

			boolean isInIterval = false;

			ArrayList<SilentSegment> seglist = new ArrayList<>();
			SilentSegment currentSegment = null;
			for (int x = 0; x < slen; x++) {
				if (split[x]) {
					isInIterval = true;
					currentSegment = new SilentSegment();
					// Converts samples to milliseconds and moves the start earlier by the lead.
					// For example, x = 44100 at 44.1 samples/ms gives 1000 ms, or 990 ms with a 10
					// ms lead.
					currentSegment.startTime = (long) (x / samplesPerMs) - SplitSettings.getInstance().getSpeechLead(); // 时间戳加偏移量
					// Moves x past the speech run, so a following non-speech iteration closes the
					// segment.
					for (; x < slen && split[x++];)
						;
				} else {
					if (isInIterval) {
						isInIterval = false;
						if (currentSegment != null) {
							currentSegment.endTime = (long) (x / samplesPerMs) + SplitSettings.getInstance().getSpeechPadding(); // 时间戳加偏移量
							seglist.add(currentSegment);
						}
					}
				}
			}
			// 语音一直持续到音频末尾
			if (isInIterval && currentSegment != null) {
				currentSegment.endTime = (long) (slen / samplesPerMs) + SplitSettings.getInstance().getSpeechPadding(); // 时间戳加偏移量
				seglist.add(currentSegment);
			}

			boolean noOverlapWithPrevious = true;

			// This stops one short of the end because each step looks at the next segment; the
			// last segment is handled after the loop.
			for (int k = 0; k < seglist.size() - 1; k++) {
				if (seglist.get(k).startTime != -1 && seglist.get(k).endTime != -1) {

					// 左端点
					if (noOverlapWithPrevious)
						WidgetRegistry.getInstance().addOrUpdate(seglist.get(k).startTime, 100);

					// 若当前右端点 不小于 后一左端点
					if (seglist.get(k + 1).startTime <= seglist.get(k).endTime) {
						System.out.println("检测到端点重叠");
						noOverlapWithPrevious = false;
						WidgetRegistry.getInstance().addOrUpdate(// 对重叠的相邻块在两者之间标记切分点
								(seglist.get(k + 1).startTime + seglist.get(k).endTime) / 2L, 500);
					} else {
						// 右端点
						WidgetRegistry.getInstance().addOrUpdate(seglist.get(k).endTime, 900);
						noOverlapWithPrevious = true;
					}
				}
			}
			if (!seglist.isEmpty()) {
				if (noOverlapWithPrevious)
					WidgetRegistry.getInstance().addOrUpdate(seglist.get(seglist.size() - 1).startTime, 100);
				WidgetRegistry.getInstance().addOrUpdate(seglist.get(seglist.size() - 1).endTime, 900);
			}
		}
		button.setStatus("自动分轴");
		button.setEnabled(true);
	}
}
