/*
 * Mouse listener that, on any click, calls goToNext so the dialog moves to the next sentence of
 * its group.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 下一句
 *
 */
final class NextClickListener extends MouseAdapter {
	
	private TransHelperDialog dialog;
	
	NextClickListener(TransHelperDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void mouseClicked(MouseEvent e) {
    	this.dialog.goToNext();
	}
}
