package subtitle2;

import javax.swing.JOptionPane;

import subtitle.ui.SubtitleBlock;

/**
 * 显示统计数据：时间轴中字幕块的数量、各组数量、总时长和文字数量
 */
public final class SubtitleStatsThread extends Thread {

	@Override
	public final void run() {
		int blockCount = TimelineManager.getInstance().getBlocks().size();
		int hiddenCount = 0;
		int emptyCount = 0;
		int charCount = 0;
		long duration = 0L;
		// Groups 1 to 5, then 专用组A (6) and 专用组B (7).
		int[] groupCounts = new int[8];
		
		for (int i = 0; i < blockCount; i++) {
			SubtitleBlock block = (SubtitleBlock) TimelineManager.getInstance().getBlocks().get(i);
			if (block.isHighlighted()) {
				hiddenCount++;
			}
			String text = block.getTextFor(false, "").replaceAll("\\s", "");
			if (text.equals("")) {
				emptyCount++;
			}
			charCount += text.length();
			duration += block.endTime - block.startTime;
			if (block.group >= 1 && block.group <= 7) {
				groupCounts[block.group]++;
			}
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("字幕块总数：").append(blockCount).append("\n");
		sb.append("隐藏的字幕块：").append(hiddenCount).append("\n");
		sb.append("没有文字的字幕块：").append(emptyCount).append("\n");
		sb.append("文字总数（不含空白）：").append(charCount).append("\n");
		sb.append("字幕块总时长：").append(TimecodeFormat.formatTime(duration, 100, 0.0F)).append("\n");
		if (blockCount != 0) {
			sb.append("平均时长：").append(duration / blockCount).append("毫秒\n");
		}
		if (duration != 0L) {
			sb.append("平均语速：").append(String.format("%.1f", charCount * 1000.0 / duration)).append("字/秒\n");
		}
		sb.append("\n各组字幕块数量：\n");
		for (int g = 1; g <= 5; g++) {
			sb.append("组").append(g).append("：").append(groupCounts[g]).append("  ");
		}
		sb.append("\n专用组A：").append(groupCounts[6]).append("  专用组B：").append(groupCounts[7]);
		
		JOptionPane.showMessageDialog(null, sb.toString(), "统计数据", JOptionPane.INFORMATION_MESSAGE);
	}
}
