/*
 * Modal dialog owned by the main frame; it puts a TextEditorPanel for the given text area in a
 * 900×640 window centred on screen.
 */
package subtitle.ui;

import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.daltanix.main.DaltaNix;

import app.subtitle.FileUtil;

/**
 * 字幕稿的高级编辑模式（模态），单击“应用”后把结果写回字幕稿。
 */
public final class AdvancedEditDialog extends JDialog {

	public AdvancedEditDialog(JTextArea source) {
		super(DaltaNix.mainFrame, "高级编辑模式", true);
		setSize(900, 640);
		getContentPane().add(new TextEditorPanel(source));
		FileUtil.centerOnScreen(this);
	}
}
