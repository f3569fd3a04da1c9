/*
 * Toggles the main application frame between normal and maximized on each click; the toolbar
 * passed to the constructor is not stored.
 */
package subtitle.ui;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.DaltaNix;

final class WindowMaximizeListener extends MouseAdapter {

    WindowMaximizeListener(ToolBar toolBar) {
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // Any other state returns the window to normal.
        if (DaltaNix.mainFrame.getExtendedState() == Frame.NORMAL) {
            DaltaNix.mainFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
        } else {
            DaltaNix.mainFrame.setExtendedState(Frame.NORMAL);
        }

    }

}
