package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

import app.settings.PreferencesStore;

final class SwitchWindowLayoutListener implements ActionListener {
  SwitchWindowLayoutListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    // Any stored layout other than 1 becomes 1; only 1 becomes 2. The preference is written before
    // relayout runs.
    if (PreferencesStore.getInstance().getWindowLayout() != 1) {
      PreferencesStore.getInstance().setWindowLayout(1);
    } else {
      PreferencesStore.getInstance().setWindowLayout(2);
    }

    DaltaNix.mainFrame.relayout();
  }
}
