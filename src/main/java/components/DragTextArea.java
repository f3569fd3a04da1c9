package components;

import java.awt.Insets;

import javax.swing.JTextArea;

/**
 * Text area whose selected text can be dragged out, e.g. onto the translator's word buttons.
 */
public class DragTextArea extends JTextArea {

	public DragTextArea() {
		super();
		setLineWrap(true);
		setDragEnabled(true);
	}

	/**
	 * 设置文字四周的留白
	 */
	public void setPadding(int padding) {
		setMargin(new Insets(padding, padding, padding, padding));
	}
}
