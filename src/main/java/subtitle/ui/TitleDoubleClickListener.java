/*
 * Opens a new preferences dialog when the attached component gets exactly a double click; single
 * and triple clicks are ignored.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TitleDoubleClickListener extends MouseAdapter {
	

	
	TitleDoubleClickListener(MainFrame2 mainFrame2) {
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			new PreferencesDialog().setVisible(true);
		}
	}

}
