/*
 * Answers the macOS application menu and file-open events. About and Preferences open dialogs,
 * Quit hands off to DaltaNix.exitApp, and opening a file asks for confirmation before loading it
 * as a project.
 */
package app.mac;

import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import subtitle.ui.AboutDialog;

public final class MacAppListener extends ApplicationAdapter {

	@Override
	public final void handleAbout(ApplicationEvent e) {
		new AboutDialog().setVisible(true);
		e.setHandled(true);
	}

	@Override
	public final void handlePreferences(ApplicationEvent e) {
		// The Preferences dialog is built later on the Swing event thread through
		// PreferencesDialogTask.
		SwingUtilities.invokeLater(new PreferencesDialogTask(this));
		e.setHandled(true);
	}

	@Override
	public final void handleQuit(ApplicationEvent e) {
		DaltaNix.getInstance().exitApp();
	}

	@Override
	public final void handleOpenFile(ApplicationEvent e) {
		int choice = JOptionPane.showConfirmDialog(null,
				"即将打开工程文件，是否确定打开？\n" + e.getFilename(), "打开工程文件",
				JOptionPane.YES_NO_OPTION);
		if (choice == JOptionPane.YES_OPTION) {
			File target = new File(e.getFilename());
			DaltaNix.getInstance().openProject(target);
		}
		// Marked handled even when the user answers No, so the event is consumed either way.
		e.setHandled(true);
	}
}
