/*
 * When the window is closing, copies the fine and coarse gate slider values into AutoSplitFrame's
 * static fields so they outlive this frame instance.
 */
package belsazo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** 关闭窗口时记住门限值，下次打开时滑块沿用 */
final class WindowCloseListener extends WindowAdapter {

	private AutoSplitFrame frame;

	WindowCloseListener(AutoSplitFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		AutoSplitFrame.fineGateValue = frame.sliderFineGate.getValue();
		AutoSplitFrame.coarseGateValue = frame.sliderCoarseGate.getValue();
	}
}
