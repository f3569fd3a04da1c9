package app.menu;

import subtitle.ui.TimelinePanel2;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

final class ScrollSpeedRunnable implements Runnable {

	private ScrollSpeedAction parentAction;

	ScrollSpeedRunnable(ScrollSpeedAction action) {
		this.parentAction = action;
	}

	@Override
	public final void run() {
		// The current unit increment is offered as the initial input.
		String str = JOptionPane.showInputDialog(
				this.parentAction.menu.getParent(),
				"请输入正整数" + "\n数字越大滚动速度越快",
				TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getUnitIncrement(1));
		// isNumeric is false for null from Cancel, empty input, signs and decimals, so toInt
		// gets digits only; digits beyond the int range give 0.
		if (!StringUtils.isNumeric(str)) {
			return;
		}
		int unit = NumberUtils.toInt(str);
		// Zero (or a number too large) is rejected; input 5 sets an increment of 5.
		if (unit <= 0) {
			return;
		} else {
			TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().setUnitIncrement(unit);
		}
	}
}
