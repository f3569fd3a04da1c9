/*
 * Builds and shows a new PreferencesDialog directly in actionPerformed, without queueing it
 * through invokeLater as AboutAction does.
 */
package app.menu;

import subtitle.ui.PreferencesDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferencesAction implements ActionListener {
	PreferencesAction(MainMenuBar menuBar) {

	}

  public final void actionPerformed(ActionEvent ev) {
    new PreferencesDialog().setVisible(true);
  }
}
