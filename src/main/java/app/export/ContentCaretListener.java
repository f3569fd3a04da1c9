/*
 * Copies the text field into the dialog's render text on every caret move, then repaints only the
 * preview.
 */
package app.export;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class ContentCaretListener implements CaretListener {
	private PngEditorDialog dialog;
	
	ContentCaretListener(PngEditorDialog editor){
		dialog = editor;
	}

	@Override
	public final void caretUpdate(CaretEvent e) {
		// An empty field renders a fixed placeholder string instead of empty text.
		if (dialog.contentField.getText().equals("")){
			dialog.text="内容不能为空";
		}else {
			dialog.text=dialog.contentField.getText();
		}
		dialog.preview.repaint();
	}
}
