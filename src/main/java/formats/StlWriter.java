/*
 * Builds Spruce STL text from the shared export spans. Each line gives a 30 fps SMPTE start and
 * end, then the layer texts joined with "|".
 */
package formats;

import java.util.ArrayList;

import common.ExportUtil;
import subtitle2.TimecodeFormat;

/**
 * Spruce STL字幕：每行“开始 , 结束 , 文字”，固定使用30fps时间码，多层文字用“|”分隔。
 */
public final class StlWriter {

	public static StringBuilder output;

	public static void build() {
		output = new StringBuilder();
		ArrayList<Object[]> intervals = ExportUtil.buildIntervals();
		for (int i = 0; i < intervals.size(); i++) {
			output.append(TimecodeFormat.formatTime((Long) intervals.get(i)[0], TimecodeFormat.smpte, 30.0f)).append(" , ")
					.append(TimecodeFormat.formatTime((Long) intervals.get(i)[1], TimecodeFormat.smpte, 30.0f)).append(" , ")
					.append(ExportUtil.joinLayers((String[]) intervals.get(i)[2], "|")).append("\n");
		}
	}
}
