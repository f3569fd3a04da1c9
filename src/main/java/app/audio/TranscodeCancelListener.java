/*
 * Click handler that stops the H265Transcoder it was built with. An Alt-click sets cancelled at
 * once, while a plain click waits for a Yes, then sets stopRequested and sends q through
 * processWriter.
 */
package app.audio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JOptionPane;

final class TranscodeCancelListener extends MouseAdapter {

	TranscodeCancelListener(H265Transcoder transcoder) {
		owner = transcoder;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// The Alt path skips both the dialog and the q write, and it only flags cancelled on the
		// transcoder.
		if (e.isAltDown()) {
			owner.cancelled = true;
			return;
		}
		int choice = JOptionPane.showConfirmDialog(
				owner.progressWindow.getWindow(),
				"此操作会终止当前的转码任务\n"
						+ "但是未完成的文件不会被删除", "确定要取消转码？",
				JOptionPane.YES_NO_OPTION);
		// No or closing the dialog returns with nothing changed.
		if (choice != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			owner.progressWindow.getWindow().setTitle("正在终止转码…");
			owner.stopRequested = true;
			owner.processWriter.write("q");
			owner.processWriter.flush();
		} catch (IOException ex) {
		}
	}

	private H265Transcoder owner;
}
