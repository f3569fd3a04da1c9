/*
 * Mouse listener that, on any click, calls goToPrevious so the dialog moves back to the previous
 * sentence of its group.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 上一句
 *
 */
final class PrevClickListener extends MouseAdapter {

	private TransHelperDialog dialog;
	
	PrevClickListener(TransHelperDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void mouseClicked(MouseEvent e) {
    	this.dialog.goToPrevious();
	}
}
