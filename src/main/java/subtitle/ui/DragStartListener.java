/*
 * On mouse press, stores the press point in frame coordinates into the frame's dragX/dragY.
 * WindowDragListener subtracts these to move the undecorated window.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DragStartListener extends MouseAdapter {
	
	
	private MainFrame2 frame;
	
	DragStartListener(MainFrame2 mainFrame2) {
		this.frame = mainFrame2;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		this.frame.dragX = e.getX();
		this.frame.dragY = e.getY();
	}
}
