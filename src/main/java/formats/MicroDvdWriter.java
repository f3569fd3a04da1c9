/*
 * Writes Micro DVD lines from the shared export spans. Each start and end is turned into a frame
 * count at the given fps, and the layer texts are joined with "|".
 */
package formats;

import java.util.ArrayList;

import common.ExportUtil;
import subtitle2.TimecodeFormat;

/**
 * Micro DVD字幕：每行“{开始帧}{结束帧}文字”，多层文字用“|”分隔。
 */
public final class MicroDvdWriter {

	public static StringBuilder output;

	public static void build(float fps) {
		output = new StringBuilder();
		ArrayList<Object[]> intervals = ExportUtil.buildIntervals();
		for (int i = 0; i < intervals.size(); i++) {
			// total_frames turns milliseconds into a whole frame count, so the same spans give
			// different numbers at different fps.
			output.append("{").append(TimecodeFormat.formatTime((Long) intervals.get(i)[0], TimecodeFormat.total_frames, fps)).append("}")
					.append("{").append(TimecodeFormat.formatTime((Long) intervals.get(i)[1], TimecodeFormat.total_frames, fps)).append("}")
					.append(ExportUtil.joinLayers((String[]) intervals.get(i)[2], "|")).append("\n");
		}
	}
}
