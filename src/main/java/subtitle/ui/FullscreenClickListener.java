package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.DaltaNix;

final class FullscreenClickListener extends MouseAdapter {
    FullscreenClickListener(ToolBar toolBar) {
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // This click calls exitApp on the app instance.
        DaltaNix.getInstance().exitApp();
    }
}
