package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.DaltaNix;

final class WindowMaximizeListener extends MouseAdapter {

    WindowMaximizeListener(ToolBar toolBar) {
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // 0 is Frame.NORMAL and 6 is MAXIMIZED_BOTH. Any other state returns the window to normal.
        if (DaltaNix.mainFrame.getExtendedState() == 0) {
            DaltaNix.mainFrame.setExtendedState(6);
        } else {
            DaltaNix.mainFrame.setExtendedState(0);
        }

    }

}
