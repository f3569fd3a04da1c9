/*
 * Closing the PNG progress dialog sets the owning FcpxmlPngThread's volatile cancelled flag, which
 * its run method polls before each render.
 */
package app.export;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CancelPngListener extends WindowAdapter {

    private FcpxmlPngThread owner;

    CancelPngListener(FcpxmlPngThread owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.cancelled = true;
    }
}
