/*
 * On click, starts a new AudioAnalysisThread tied to the auto-split button. This happens only
 * while that button is enabled, so a running analysis is not started twice.
 */
package belsazo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** 点击“自动分轴”按钮：后台分析音频并在时间轴上生成标记 */
final class AutoSplitButtonListener extends MouseAdapter {

	private AutoSplitFrame frame;

	AutoSplitButtonListener(AutoSplitFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// 分析进行中按钮被禁用，但鼠标事件仍会送达
		if (frame.autosplitbutton.isEnabled()) {
			new AudioAnalysisThread(frame.autosplitbutton).start();
		}
	}
}
