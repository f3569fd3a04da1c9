/*
 * Moves subtitle cues between SRT text and the timeline held by TimelineManager. On import,
 * importFile (with an encoding preview) or importText first asks for a group. importCues then
 * splits the text into cues and adds one SubtitleBlock per non-empty text line. On export,
 * buildExportText must run first: it fills the static output from visible blocks, cut into time
 * intervals, and exportSubtitle writes that text next to the media file. Instances also hold a
 * playhead and a scale, from which getProgress derives a position.
 */
package subtitle.io;

import app.config.AppSettings;
import app.log.Log;
import app.settings.RenderSettings;
import app.subtitle.FileUtil;
import subtitle.ui.SubtitleBlock;
import subtitle.ui.TextFileChooser;
import subtitle.ui.TimelinePanel2;
import subtitle2.TimecodeFormat;
import subtitle2.TimelineManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.daltanix.main.DaltaNix;

public class SrtSubtitleIo {

	/**
	 * Read only by getProgress.
	 */
	private AppSettings settings = AppSettings.getInstance();
	/**
	 * Built by buildExportText and read by exportSubtitle; it stays null until the first build.
	 */
	private static StringBuilder output;
	/**
	 * One row per timeline block, as start, end, layer and text strings. A row is null for a block
	 * that is left out of the export.
	 */
	private static String[][] cueTable;


	/**
	 * Writes the text from the last buildExportText call to <media
	 * dir>/<base>_Subtitle_Export/<base>.<ext> with CRLF line ends. With no media nothing is
	 * written; write errors go to the caller.
	 */
	public static void exportSubtitle(String fileExt, String encoding) throws IOException {
		if (DaltaNix.getInstance().mediaPath.equals("")) return;
		File mediaFile = new File(DaltaNix.getInstance().mediaPath);

		String mediaName = FilenameUtils.getBaseName(DaltaNix.getInstance().mediaPath);
		File subtitleExportDir = new File(mediaFile.getParent(), mediaName + "_Subtitle_Export");
		File subtitleFile = new File(subtitleExportDir, mediaName + "." + fileExt);
		// Any encoding name containing "BOM" is written as UTF-8 with a BOM, whatever else the
		// name says.
		if (encoding.contains("BOM")) {
			FileUtil.writeTextWithBom(subtitleFile, output.toString().replace("\n", "\r\n"), "UTF-8");
		} else {
			FileUtil.writeText(subtitleFile, output.toString().replace("\n", "\r\n"), encoding);
		}
	}

	public static void importFile(File selectedFile) {
		TextFileChooser fileChooser = new TextFileChooser(selectedFile, ".srt", "选择SRT字幕文件");
		fileChooser.setTitle("导入SRT数据-文件内容预览");
		fileChooser.setHint("<html>在导入文本类型的文件时，预览内容并选择合适的编码<br>由于SRT文件也属于文本类型，所以选择正确的编码即可消除乱码<br>"
				+ "<font color=\"#666666\">·一般情况下自动检测就很准确<br>·如有异常可按顺序尝试其他编码<br>·当预览框中的内容全部显示正确时，即可单击继续按钮<br>"
				+ "·注意，不要轻易修改这里的内容，除非你对SRT格式非常熟悉</font></html>");
		fileChooser.setVisible(true);
		String cueData = fileChooser.getContent();
		if ("".equals(cueData)) {
			return;
		}
		// This is 1 to 5, or -1 when the dialog is closed without a choice.
		int groupNumber = askGroupNumber();
		//用户取消了分组选择对话框
		if (groupNumber == -1) return;
		SrtSubtitleIo.importCues(cueData, groupNumber);
	}

	public static void importText(String cueData) {
		// Null, empty or whitespace-only text returns before the group dialog is shown.
		if(StringUtils.isBlank(cueData)) return;
		int groupNumber = askGroupNumber();
		//用户取消了分组选择对话框
		if (groupNumber == -1) return;
		SrtSubtitleIo.importCues(cueData, groupNumber);
	}

	private static void importCues(String cueData, int groupNumber) {
		ArrayList<String> blockData = new ArrayList<String>();
		// lineEnd below counts one character per separator, so this offset arithmetic relies on
		// splitting on '\n' alone.
		String[] lines = cueData.split("\n");
		int cueStart, lastCueStart = 0, lineEnd = 0;
		boolean firstCue = true;
		for (int i = 0; i < lines.length; i++) {
			// lineEnd is the offset just past this line, counting one '\n' per line.
			lineEnd += lines[i].length() + 1;
			// A cue begins at a timing line whose separators may be ':', ';', ',' or '.', with a
			// space or tab around the arrow, and whose preceding line parses as an integer.
			if (lines[i].matches(
					"\\d{2}[:;,\\.]\\d{2}[:;,\\.]\\d{2}[:;,\\.]\\d{3}[ \\t]-->[ \\t]\\d{2}[:;,\\.]\\d{2}[:;,\\.]\\d{2}[:;,\\.]\\d{3}.*")
					&& parseIntOrNull(lines[i - 1]) != null) {
				// cueStart is where the index line starts. For "1" followed by a 29-character
				// timing line at the start of the text, lineEnd is 2 + 30 = 32, and cueStart =
				// 32 - 29 - 1 - 2 = 0.
				cueStart = lineEnd - lines[i].length() - lines[i - 1].length() - 2;
				// Each cue ends where the next index line starts; text before the first cue is
				// dropped.
				if (firstCue == false) blockData.add(cueData.substring(lastCueStart, cueStart));
				else firstCue = false;
				lastCueStart = cueStart;
			}

		}
		// The last cue runs to the end of the text. With no match, lastCueStart stays 0 and the
		// whole text is added as one entry.
		blockData.add(cueData.substring(lastCueStart));
		Log.append2("SRT数据量：" + blockData.size());

		SubtitleBlock newBlock;
		String[] parts;
		long startTime;
		long endTime;
		// Tracks the latest cue end in milliseconds; cues that fail to parse do not count.
		long realEndTime = 1;

		for (int i = 0; i < blockData.size(); i++) {
			// parts[0] is the index, parts[1] is the timing line, and parts[2] onward are the text
			// lines.
			parts = blockData.get(i).split("\n");
			// Fixed columns are read: for "00:00:01,000 --> 00:00:02,500", 0-12 is the start and
			// 17-29 is the end. A -1 from either parse skips the cue.
			startTime = TimecodeFormat.parseTime(parts[1].substring(0, 12), TimecodeFormat.srt, 0);
			endTime = TimecodeFormat.parseTime(parts[1].substring(17, 29), TimecodeFormat.srt, 0);
			if (startTime == -1 || endTime == -1) continue;
			if (endTime > realEndTime) realEndTime = endTime;
			// 至少须有1行文字
			if (parts.length >= 3) {

				SubtitleBlock lastBlock = null;
				// The first text line goes to layer 1 and becomes the parent. A line at index j
				// goes to layer j-1, so parts[3] lands on layer 2, and becomes a child of the
				// first line when that exists. An empty line makes no block but still takes up its
				// layer number.
				if (!parts[2].equals("")) {
					lastBlock = new SubtitleBlock(parts[2]);
					lastBlock.startTime = startTime;
					lastBlock.endTime = endTime;
					lastBlock.group = groupNumber;
					lastBlock.getStyle().setName("SRT");
					TimelineManager.getInstance().addBlock(lastBlock, 1, false);
				}
				if (parts.length > 3) {
					for (int j = 3; j < parts.length; j++) {
						if (!parts[j].equals("")) {
							newBlock = new SubtitleBlock(parts[j]);
							newBlock.startTime = startTime;
							newBlock.endTime = endTime;
							newBlock.group = groupNumber;
							newBlock.getStyle().setName("SRT");
							TimelineManager.getInstance().addBlock(newBlock, j - 1, false);
							if (lastBlock != null) lastBlock.addChild(newBlock);
						}
					}
				}

			}

		}

		// This happens only when playbackTime is 0: the total is the latest end in whole seconds
		// plus 5. For example, 125400 ms gives 125 + 5 = 130.
		if (DaltaNix.getInstance().playbackTime == 0) {
			TimelineManager.getInstance().timeTotal = (int) (realEndTime / 1000) + 5;
		}

		TimelinePanel2.getInstance().refreshLayout();

	}

	/**
	 * Fills output with numbered SRT cues, one for each interval between adjacent time nodes that
	 * has any visible text.
	 */
	public static void buildExportText(boolean withStyle) {
		cueTable = new String[TimelineManager.getInstance().getBlocks()
				.size()][4];// 0st,1end,2layer,3text
		// The second loop reads the time nodes, so they are refreshed before it.
		TimelineManager.getInstance().refreshTimeNodes();

		output = new StringBuilder();
		for (int i = 0; i < TimelineManager.getInstance().getBlocks()
				.size(); i++) {
			// Highlighted blocks and blocks on a hidden layer get a null row, so later loops skip
			// them.
			if (TimelineManager.getInstance().getBlocks()
					.get(i).isHighlighted() || !TimelineManager.getInstance().layerVisible[TimelineManager.getInstance()
					.getBlocks().get(i).getLayer()]) {
				cueTable[i] = null;
				continue;
			}
			cueTable[i][0] = new StringBuilder().append(TimelineManager.getInstance().getBlocks()
					.get(i).startTime).toString();
			cueTable[i][1] = new StringBuilder().append(TimelineManager.getInstance().getBlocks()
					.get(i).endTime).toString();
			cueTable[i][2] = new StringBuilder().append(TimelineManager.getInstance().getBlocks()
					.get(i).getLayer()).toString();
			// withStyle keeps override tags. Otherwise "{\...}" tags are removed and \N, \n and \h
			// become spaces, so "{\b1}Hi\NThere" turns into "Hi There".
			if (withStyle) {// style
				cueTable[i][3] = TimelineManager.getInstance().getBlocks()
						.get(i).getTextFor(true, "SRT");
			} else {
				cueTable[i][3] = TimelineManager.getInstance().getBlocks()
						.get(i).getTextFor(true, "SRT")
						.replaceAll("\\{\\\\.+?\\}", "").replaceAll("\\\\[Nnh]", " ");
			}
		}

		String[] out;
		long st, et;
		int j = 1;
		for (int i = 0; i < TimelineManager.getInstance().getTimeNodes().size() - 1; i++) {
			// This is indexed by layer, so it has room for layers 1 through getTrackMax(). Slot 0
			// is never emitted.
			out = new String[RenderSettings.getInstance().getTrackMax()+1];
			st = TimelineManager.getInstance().getTimeNodes().get(i).longValue();
			et = TimelineManager.getInstance().getTimeNodes().get(i + 1).longValue();

			for (int k = 0; k < TimelineManager.getInstance().getBlocks().size(); k++) {
				if (cueTable[k] == null) continue;
				// A block counts when st+1 lies strictly between its start and end. For a block
				// from 1000 to 2000, the interval starting at 1000 tests 1001 and takes the block,
				// and the one starting at 2000 tests 2001 and drops it. A later block on the same
				// layer overwrites an earlier one.
				if (st + 1 > Long.parseLong(cueTable[k][0]) && st + 1 < Long.parseLong(cueTable[k][1])) {
					out[Integer.parseInt(cueTable[k][2])] = cueTable[k][3];
				}
			}
			StringBuilder text = new StringBuilder();
			for (int k = 1; k < out.length; k++) {
				if (out[k] != null) {
					// An empty text becomes a lone space, because a blank line would end the SRT
					// cue.
					if (out[k].equals("")) text.append(" ");
					text.append(out[k]).append("\n");
				}
			}

			// Intervals with no active text make no cue, so j counts only emitted cues, starting
			// at 1.
			if (!text.toString().equals("")) {
				output.append(new StringBuilder().append(j).append("\n")
						.toString());
				output.append(new StringBuilder()
						.append(TimecodeFormat.formatTime(st, TimecodeFormat.srt, 0))
						.append(" --> ")
						.append(TimecodeFormat.formatTime(et, TimecodeFormat.srt, 0))
						.append("\n").toString());
				// text already ends in '\n', so this extra newline writes the blank line that
				// separates cues.
				output.append(new StringBuilder().append(text.toString())
						.append("\n").toString());
				j++;
			}
		}

	}


	private static int askGroupNumber() {
		String[] possibilities = {"1", "2", "3", "4", "5"};
		String choice = (String) JOptionPane.showInputDialog(null, "选择将字幕导入的分组", "选择分组", JOptionPane.PLAIN_MESSAGE, null,
				possibilities, "1");
		if (choice == null) return -1;
		return Integer.parseInt(choice);
	}

	/**
	 * Returns null for null or non-integer text, for example "1 " with a trailing space. It is
	 * used to recognise cue index lines.
	 */
	private static Integer parseIntOrNull(String s) {
		if (s == null) return null;
		try {
			return new Integer(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}
	
	/**
	 * Returns at once; the dialogs, the ffmpeg run and the import all happen on the new thread.
	 */
	public static void startAssImport(File selectedFile){
		new AssImportThread(selectedFile).start();
	}
	
	/**
	 * Both hold sentinel values until a setter is called.
	 */
	private int playhead = Integer.MIN_VALUE;
	private float scale = -1.0f;

	public void setPlayhead(int playhead) {
		this.playhead = playhead;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getProgress() {
		// The cast applies to playhead first, so both divisions are in float. For example, 3000 /
		// 10 / 2 gives 150.0.
		return (float) this.playhead / this.settings.getTimeScale() / this.settings.getSpacingScale();
	}

	
}
