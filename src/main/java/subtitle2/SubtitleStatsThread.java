/*
 * Counts the timeline's highlighted blocks (reported as hidden), its text-free blocks,
 * non-whitespace characters and total duration, then shows them in one dialog.
 */
package subtitle2;

import javax.swing.JOptionPane;

import subtitle.ui.SubtitleBlock;

/**
 * 显示统计数据：时间轴中字幕块的数量、总时长和文字数量
 */
public final class SubtitleStatsThread extends Thread {

	@Override
	public final void run() {
		int blockCount = TimelineManager.getInstance().getBlocks().size();
		int hiddenCount = 0;
		int emptyCount = 0;
		int charCount = 0;
		long duration = 0L;
		
		for (int i = 0; i < blockCount; i++) {
			SubtitleBlock block = TimelineManager.getInstance().getBlocks().get(i);
			if (block.isHighlighted()) {
				hiddenCount++;
			}
			// Whitespace is stripped before both the empty test and the count, so "a b\n" adds 2.
			String text = block.getTextFor(false, "").replaceAll("\\s", "");
			if (text.equals("")) {
				emptyCount++;
			}
			charCount += text.length();
			// Overlapping blocks each add their full length: 0–1000 and 500–1500 sum to 2000.
			duration += block.endTime - block.startTime;
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("字幕块总数：").append(blockCount).append("\n");
		sb.append("隐藏的字幕块：").append(hiddenCount).append("\n");
		sb.append("没有文字的字幕块：").append(emptyCount).append("\n");
		sb.append("文字总数（不含空白）：").append(charCount).append("\n");
		sb.append("字幕块总时长：").append(TimecodeFormat.formatTime(duration, TimecodeFormat.srt, 0.0F)).append("\n");
		
		JOptionPane.showMessageDialog(null, sb.toString(), "统计数据", JOptionPane.INFORMATION_MESSAGE);
	}
}
