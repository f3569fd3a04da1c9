/*
 * Undecorated editor over the main frame. edit stores the block, fills the field with its text and
 * places the dialog. Keys go to EditKeyListener and window events to DeactivateDisposer.
 */
package subtitle.ui;

import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.daltanix.main.DaltaNix;

import app.fonts.AppFonts;

/**
 * 在字幕块上方编辑一个字幕块的文字：回车保存（Alt+回车在光标或选区处拆分），Esc关闭，失去焦点即关闭。
 */
public final class EditDialog extends JDialog {

	JTextField textField;
	private SubtitleBlock block;

	public EditDialog() {
		super(DaltaNix.mainFrame);
		setUndecorated(true);
		textField = new JTextField();
		textField.setFont(AppFonts.font16);
		// Focus traversal is off, so Tab reaches the key listener instead of moving focus.
		textField.setFocusTraversalKeysEnabled(false);
		textField.addKeyListener(new EditKeyListener(this));
		getContentPane().add(textField);
		addWindowListener(new DeactivateDisposer(this));
	}

	final SubtitleBlock getBlock() {
		return block;
	}

	/**
	 * 打开编辑框，盖在字幕块上，宽度至少300像素。
	 */
	public final void edit(SubtitleBlock block) {
		this.block = block;
		textField.setText(block.getTextFor(false, ""));
		textField.selectAll();
		setSize(Math.max(block.getWidth(), 300), 32);
		// getLocationOnScreen throws for a component that is not showing, so an off-screen block
		// leaves the dialog where it was.
		if (block.isShowing()) {
			Point p = block.getLocationOnScreen();
			setLocation(p.x, p.y);
		}
		setVisible(true);
		textField.requestFocusInWindow();
	}
}
