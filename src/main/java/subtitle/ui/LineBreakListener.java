/*
 * Inserts a line break after every occurrence of the separator text in the dialog's text area, so
 * each sentence ends up on its own line before insertion.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LineBreakListener implements ActionListener {

	private SubtitleBlockDialog dialog;
	
	LineBreakListener(SubtitleBlockDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		String inputString = dialog.textArea.getText();
		String separator = dialog.separatorField.getText();
		// An empty separator matches between every pair of characters, so each character ends up
		// on its own line.
		String outputString = inputString.replace(separator, dialog.separatorField.getText() + "\n"); //$NON-NLS-1$
		dialog.textArea.setText(outputString);
	}

}
