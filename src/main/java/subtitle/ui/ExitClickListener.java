/*
 * Click handler that ends the application by calling exitApp on the shared main instance on each
 * click.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.DaltaNix;

final class ExitClickListener extends MouseAdapter {
    ExitClickListener(ToolBar toolBar) {
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        DaltaNix.getInstance().exitApp();
    }
}
