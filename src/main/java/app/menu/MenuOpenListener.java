/*
 * Refreshes the file menu each time it opens. The import-media item's label switches between two
 * texts depending on whether the application's mediaPath equals the empty string, and the popup's
 * lightweight setting is printed to standard output. Deselect and cancel events do nothing.
 */
package app.menu;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.daltanix.main.DaltaNix;

final class MenuOpenListener implements MenuListener {
  private MainMenuBar mainMenu;

  MenuOpenListener(MainMenuBar menuBar) {
    this.mainMenu = menuBar;
  }

  public final void menuSelected(MenuEvent event) {
    if (DaltaNix.getInstance().mediaPath.equals("")) {
      this.mainMenu.importMediaItem.setText("\u5bfc\u5165\u97f3\u89c6\u9891\u6587\u4ef6");
    } else {
      this.mainMenu.importMediaItem.setText("\u66ff\u6362\u97f3\u89c6\u9891\u6587\u4ef6");
    }


    System.out.println("isLightWeightPopupEnabled()=" + this.mainMenu.fileMenu.getPopupMenu().isLightWeightPopupEnabled());
  }

  public final void menuDeselected(MenuEvent event) {
  }

  public final void menuCanceled(MenuEvent event) {
  }
}
