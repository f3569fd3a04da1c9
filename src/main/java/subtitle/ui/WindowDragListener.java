/*
 * While the mouse is dragged, moves the undecorated frame so the press point stored by
 * DragStartListener stays under the cursor. Dragging does nothing while the frame is maximized.
 * Example: a press at x 100 and a drag event at x 130 move the frame 30 pixels right.
 */
package subtitle.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JFrame;

final class WindowDragListener extends MouseMotionAdapter {

	
	private MainFrame2 frame;
	
	WindowDragListener(MainFrame2 mainFrame2) {
		this.frame = mainFrame2;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		if (this.frame.getExtendedState() == JFrame.MAXIMIZED_BOTH) {
			return;
		}
		int newX = (this.frame.getX() + (e.getX() - this.frame.dragX));
		int newY = (this.frame.getY() + (e.getY() - this.frame.dragY));

		this.frame.setLocation(newX, newY);
	}

}
