/*
 * Writes WebVTT text into the shared static output buffer from ExportUtil's intervals; call build
 * before reading output.
 */
package webvtt;

import java.util.ArrayList;

import common.ExportUtil;
import subtitle2.TimecodeFormat;

/**
 * WebVTT字幕：“WEBVTT”文件头，然后每条“开始 --> 结束”加各层文字，条目之间空一行。
 */
public final class WebVttWriter {

	public static StringBuilder output;

	public static void build() {
		// Each call replaces the buffer, so text from an earlier build is dropped.
		output = new StringBuilder("WEBVTT\n\n");
		ArrayList<Object[]> intervals = ExportUtil.buildIntervals();
		for (int i = 0; i < intervals.size(); i++) {
			// Each interval holds a start time, an end time and the layer texts; both times use
			// the vtt format.
			output.append(TimecodeFormat.formatTime((Long) intervals.get(i)[0], TimecodeFormat.vtt, 0)).append(" --> ")
					.append(TimecodeFormat.formatTime((Long) intervals.get(i)[1], TimecodeFormat.vtt, 0)).append("\n")
					.append(ExportUtil.joinLayers((String[]) intervals.get(i)[2], "\n")).append("\n\n");
		}
	}
}
