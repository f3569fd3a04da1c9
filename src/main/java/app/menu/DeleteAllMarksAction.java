/*
 * Clears all widgets in the widget registry after a yes/no confirmation over the main frame.
 */
package app.menu;

import subtitle2.WidgetRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.daltanix.main.DaltaNix;

final class DeleteAllMarksAction implements ActionListener {

	DeleteAllMarksAction(MainMenuBar menuBar) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		int n = JOptionPane.showConfirmDialog(DaltaNix.mainFrame, "要删除界面上所有的标记吗？", "[危险]此操作不可恢复！", JOptionPane.YES_NO_OPTION);
		// Any answer other than yes, including closing the dialog, keeps every mark.
		if (n == JOptionPane.YES_OPTION) {
			WidgetRegistry.getInstance().clearWidgets();
		}

	}

}
