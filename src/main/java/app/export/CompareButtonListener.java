/*
 * Holding the compare button down switches the preview to the original image; releasing it
 * switches back to the fresh render.
 */
package app.export;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CompareButtonListener extends MouseAdapter {
	private PngEditorDialog dialog;
	
	CompareButtonListener(PngEditorDialog editor){
		dialog = editor;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		// Only the dialog's pressed flag changes here, and the repaint makes the preview pick it
		// up.
		dialog.pressed=true;
		dialog.repaint();
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		dialog.pressed=false;
		dialog.repaint();
	}
}
