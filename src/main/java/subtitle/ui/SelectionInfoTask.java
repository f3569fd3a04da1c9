package subtitle.ui;

import javax.swing.JOptionPane;

/**
 * F1 with one selected block: shows that block's times, layer, group, links and text.
 */
final class SelectionInfoTask implements Runnable {

	private TimelinePanel2 owner;

	SelectionInfoTask(TimelinePanel2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.getSelectedItems().size() == 1) {
			JOptionPane.showMessageDialog(owner, ((SubtitleBlock) owner.getSelectedItems().get(0)).toString(), "字幕块信息", JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
