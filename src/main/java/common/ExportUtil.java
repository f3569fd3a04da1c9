/*
 * Every export format starts from buildIntervals. It refreshes the timeline's time nodes and turns
 * each pair of adjacent nodes into a span, with the visible text on each layer. The Encore and
 * plain-text builders write their text into the public static builders. The Excel export writes a
 * CSV into a folder next to the media file. Other writers call buildIntervals and joinLayers, so a
 * change to those affects every format.
 */
package common;

import app.settings.RenderSettings;
import app.subtitle.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;
import org.daltanix.main.DaltaNix;

import subtitle.ui.SubtitleBlock;
import subtitle2.TimecodeFormat;
import subtitle2.TimelineManager;

/**
 * Encore、纯文本和Excel字幕的导出，以及各导出格式共用的时间轴切分。
 */
public final class ExportUtil {

	/**
	 * Replaced on each buildEncore / buildPlainText call. They stay null until those methods run.
	 */
	public static StringBuilder encoreText;
	public static StringBuilder plainText;

	/**
	 * 按时间节点把时间轴切成时间段，和其它导出格式一样：高亮（隐藏）的块和隐藏层中的块不计入，
	 * 块在时间段开始后1毫秒处正在显示才算。每个有文字的时间段一项：{开始, 结束, 按层号排列的文字}，
	 * 第0层不用，没有字幕的层为null。
	 */
	public static ArrayList<Object[]> buildIntervals() {
		TimelineManager tm = TimelineManager.getInstance();
		// The time nodes must be refreshed first, or the spans would come from a stale node list.
		tm.refreshTimeNodes();
		ArrayList<Object[]> intervals = new ArrayList<Object[]>();
		// Each adjacent pair of nodes makes one span, so fewer than two nodes gives an empty list.
		for (int i = 0; i < tm.getTimeNodes().size() - 1; i++) {
			long st = tm.getTimeNodes().get(i).longValue();
			long et = tm.getTimeNodes().get(i + 1).longValue();
			// The array is sized trackMax + 1 so it can be indexed directly by layer number.
			String[] layers = new String[RenderSettings.getInstance().getTrackMax() + 1];
			for (int k = 0; k < tm.getBlocks().size(); k++) {
				SubtitleBlock block = tm.getBlocks().get(k);
				if (block.isHighlighted() || !tm.layerVisible[block.getLayer()]) continue;
				// Sampling at st + 1 with strict bounds. A block from 1000 to 2000 counts in the
				// span starting at 1000 (1001 lies inside) but not in the one starting at 2000
				// (2001 is not below 2000). A later block on the same layer overwrites an earlier
				// one.
				if (st + 1 > block.startTime && st + 1 < block.endTime) {
					layers[block.getLayer()] = block.getTextFor(false, "");
				}
			}
			// Spans whose joined text is empty or only whitespace are dropped.
			if (!joinLayers(layers, "").trim().equals("")) {
				intervals.add(new Object[] { st, et, layers });
			}
		}
		return intervals;
	}

	/**
	 * 把一个时间段各层的文字按层号从小到大用分隔符连接起来。
	 */
	public static String joinLayers(String[] layers, String separator) {
		StringBuilder text = new StringBuilder();
		// Layer 0 is skipped and null layers are left out. The separator goes only between texts,
		// so {null, "A", null, "B"} with "|" gives "A|B".
		for (int k = 1; k < layers.length; k++) {
			if (layers[k] == null) continue;
			if (text.length() > 0) text.append(separator);
			text.append(layers[k]);
		}
		return text.toString();
	}

	/**
	 * Adobe Encore字幕脚本：每行“[编号 ]开始 结束 文字”，PAL为25fps时间码，NTSC为29.97丢帧时间码。
	 */
	public static void buildEncore(boolean lineNumbers, boolean pal) {
		encoreText = new StringBuilder();
		ArrayList<Object[]> intervals = buildIntervals();
		for (int i = 0; i < intervals.size(); i++) {
			long st = (Long) intervals.get(i)[0];
			long et = (Long) intervals.get(i)[1];
			if (lineNumbers) encoreText.append(i + 1).append(" ");
			if (pal) {
				encoreText.append(TimecodeFormat.formatTime(st, TimecodeFormat.smpte, 25.0f)).append(" ")
						.append(TimecodeFormat.formatTime(et, TimecodeFormat.smpte, 25.0f)).append(" ");
			} else {
				encoreText.append(TimecodeFormat.formatTime(st, TimecodeFormat.smpte_drop, 29.97f)).append(" ")
						.append(TimecodeFormat.formatTime(et, TimecodeFormat.smpte_drop, 29.97f)).append(" ");
			}
			encoreText.append(joinLayers((String[]) intervals.get(i)[2], "\n")).append("\n");
		}
	}

	/**
	 * 纯文本：每个时间段的各层文字各占一行。不保留特效代码时去掉{\...}并把\N、\n、\h换成空格。
	 */
	public static void buildPlainText(boolean keepEffects) {
		plainText = new StringBuilder();
		ArrayList<Object[]> intervals = buildIntervals();
		for (int i = 0; i < intervals.size(); i++) {
			String text = joinLayers((String[]) intervals.get(i)[2], "\n");
			if (!keepEffects) {
				// The non-greedy match removes each {\…} tag separately. For example,
				// "{\i1}Hi\Nthere" becomes "Hi there".
				text = text.replaceAll("\\{\\\\.+?\\}", "").replaceAll("\\\\[Nnh]", " ");
			}
			plainText.append(text).append("\n");
		}
	}

	/**
	 * Excel可直接打开的CSV表格（UTF-8带BOM）：序号、开始时间、结束时间，然后每层文字一列。
	 * 没有媒体文件时不写入。
	 */
	public static void exportExcel() throws IOException {
		if (DaltaNix.getInstance().mediaPath.equals("")) return;
		ArrayList<Object[]> intervals = buildIntervals();
		// Finds the highest layer with text in any span, so every row gets the same number of
		// columns.
		int lastLayer = 0;
		for (int i = 0; i < intervals.size(); i++) {
			String[] layers = (String[]) intervals.get(i)[2];
			for (int k = 1; k < layers.length; k++) {
				if (layers[k] != null && k > lastLayer) lastLayer = k;
			}
		}
		StringBuilder csv = new StringBuilder("序号,开始时间,结束时间");
		for (int k = 1; k <= lastLayer; k++) csv.append(",第").append(k).append("层");
		csv.append("\r\n");
		for (int i = 0; i < intervals.size(); i++) {
			String[] layers = (String[]) intervals.get(i)[2];
			csv.append(i + 1).append(",")
					.append(TimecodeFormat.formatTime((Long) intervals.get(i)[0], TimecodeFormat.vtt, 0)).append(",")
					.append(TimecodeFormat.formatTime((Long) intervals.get(i)[1], TimecodeFormat.vtt, 0));
			for (int k = 1; k <= lastLayer; k++) {
				// Every cell is quoted, with inner quotes doubled, so commas and line breaks in
				// subtitles stay inside one cell.
				csv.append(",\"").append(layers[k] == null ? "" : layers[k].replace("\"", "\"\"")).append("\"");
			}
			csv.append("\r\n");
		}
		String baseName = FilenameUtils.getBaseName(DaltaNix.getInstance().mediaPath);
		// The export folder sits beside the media file: "<name>_Subtitle_Export/<name>.csv".
		File exportDir = new File(new File(DaltaNix.getInstance().mediaPath).getParent(), baseName + "_Subtitle_Export");
		FileUtil.writeTextWithBom(new File(exportDir, baseName + ".csv"), csv.toString(), "UTF-8");
	}
}
