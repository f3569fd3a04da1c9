/*
 * Builds a TTXT XML document from the shared export spans and writes it next to the media file.
 * The header is fixed: a 400x60 box with centred, bottom-aligned white Serif text at size 18. Each
 * span becomes a text sample at its start time, and a blank sample is added where a gap follows.
 * build must run before write, because write reads the private output builder.
 */
package formats;

import app.subtitle.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.daltanix.main.DaltaNix;

import common.ExportUtil;
import subtitle2.TimecodeFormat;

/**
 * MPEG-4 Part 17/3GPP Timed Text（TTXT）字幕。每个文字样本显示到下一个样本开始，
 * 所以字幕结束后如果不是紧接着下一条，就插入一个空样本。
 */
public final class TtextWriter {

	/**
	 * Filled only by build. If write runs before any build, output is null and toString throws a
	 * NullPointerException.
	 */
	private static StringBuilder output;

	public static void build() {
		output = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		output.append("<TextStream version=\"1.1\">\n");
		output.append("<TextStreamHeader width=\"400\" height=\"60\" layer=\"0\" translation_x=\"0\" translation_y=\"0\">\n");
		output.append("<TextSampleDescription horizontalJustification=\"center\" verticalJustification=\"bottom\" backColor=\"0 0 0 0\" verticalText=\"no\" fillTextRegion=\"no\" continuousKaraoke=\"no\" scroll=\"None\">\n");
		output.append("<FontTable>\n<FontTableEntry fontName=\"Serif\" fontID=\"1\"/>\n</FontTable>\n");
		output.append("<TextBox top=\"0\" left=\"0\" bottom=\"60\" right=\"400\"/>\n");
		output.append("<Style styles=\"Normal\" fontID=\"1\" fontSize=\"18\" color=\"ff ff ff ff\"/>\n");
		output.append("</TextSampleDescription>\n</TextStreamHeader>\n");
		ArrayList<Object[]> intervals = ExportUtil.buildIntervals();
		for (int i = 0; i < intervals.size(); i++) {
			long st = (Long) intervals.get(i)[0];
			long et = (Long) intervals.get(i)[1];
			output.append("<TextSample sampleTime=\"").append(TimecodeFormat.formatTime(st, TimecodeFormat.vtt, 0))
					.append("\" xml:space=\"preserve\">")
					.append(StringEscapeUtils.escapeXml10(ExportUtil.joinLayers((String[]) intervals.get(i)[2], "\n")))
					.append("</TextSample>\n");
			// The Long is unboxed, so the comparison is by value. For 1000-2000 followed by
			// 2000-3000 no blank sample is added; if the next span starts at 2500, a blank sample
			// at 2000 clears the text. The last span always gets one.
			if (i == intervals.size() - 1 || (Long) intervals.get(i + 1)[0] != et) {
				output.append("<TextSample sampleTime=\"").append(TimecodeFormat.formatTime(et, TimecodeFormat.vtt, 0))
						.append("\" xml:space=\"preserve\"></TextSample>\n");
			}
		}
		output.append("</TextStream>\n");
	}

	/**
	 * 写入“视频文件名_Subtitle_Export/视频文件名.ttxt”，UTF-8。没有媒体文件时不写入。
	 */
	public static void write() throws IOException {
		// Without a media path nothing is written, since the export folder is derived from that
		// path.
		if (DaltaNix.getInstance().mediaPath.equals("")) return;
		String baseName = FilenameUtils.getBaseName(DaltaNix.getInstance().mediaPath);
		File exportDir = new File(new File(DaltaNix.getInstance().mediaPath).getParent(), baseName + "_Subtitle_Export");
		FileUtil.writeText(new File(exportDir, baseName + ".ttxt"), output.toString(), "UTF-8");
	}
}
