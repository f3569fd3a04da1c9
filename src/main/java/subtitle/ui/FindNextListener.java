package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import subtitle2.TimecodeFormat;
import subtitle2.TimelineManager;

/**
 * Finds the next block, in start-time order after the one found last, whose text contains the
 * query; the search wraps to the first block at the end.
 */
final class FindNextListener implements ActionListener {

	private FindBlockDialog dialog;

	FindNextListener(FindBlockDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String query = this.dialog.queryField.getText();
		if (query.equals("")) {
			return;
		}
		
		// 按开始时间排序的副本，时间轴的字幕块列表本身不变
		List<SubtitleBlock> blocks = new ArrayList<SubtitleBlock>(TimelineManager.getInstance().getBlocks());
		Collections.sort(blocks);
		
		int start = blocks.indexOf(this.dialog.lastFound) + 1;
		for (int n = 0; n < blocks.size(); n++) {
			SubtitleBlock block = blocks.get((start + n) % blocks.size());
			if (block.getTextFor(false, "").contains(query)) {
				this.dialog.lastFound = block;
				TimelinePanel2.getInstance().selectItem(block);
				TimelinePanel2.getInstance().scrollRectToVisible(block.getBounds());
				this.dialog.statusLabel.setText("找到：" + TimecodeFormat.formatTime(block.startTime, 100, 0.0F)
						+ "  " + block.getTextFor(false, ""));
				return;
			}
		}
		this.dialog.statusLabel.setText("没有找到包含该内容的字幕块");
	}
}
