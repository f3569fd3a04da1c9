package app.menu;

import subtitle.ui.TimelinePanel2;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

final class ScrollSpeedRunnable implements Runnable {

	private ScrollSpeedAction parentAction;

	ScrollSpeedRunnable(ScrollSpeedAction action) {
		this.parentAction = action;
	}

	@Override
	public final void run() {
		// The current unit increment is offered as the initial input.
		String str = JOptionPane.showInputDialog(
				this.parentAction.trackPanel.getParent(),
				"请输入正整数" + "\n数字越大滚动速度越快",
				TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getUnitIncrement(1));
		// isNumeric is false for null from Cancel, empty input, signs and decimals, so parseInt
		// gets digits only.
		if (!StringUtils.isNumeric(str)) {
			return;
		}
		int unit = Integer.parseInt(str);
		// Zero is rejected; input 5 sets an increment of 5.
		if (unit <= 0) {
			return;
		} else {
			TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().setUnitIncrement(unit);
		}
	}
}
