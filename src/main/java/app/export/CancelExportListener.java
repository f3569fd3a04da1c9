/*
 * Forwards the FCPXML progress dialog's close event to the FcpxmlExportThread given at
 * construction by calling interrupt on that thread.
 */
package app.export;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 如果导出FCPXML的过程中关闭了弹窗，则直接中断
 */
final class CancelExportListener extends WindowAdapter {

    private FcpxmlExportThread owner;

    CancelExportListener(FcpxmlExportThread owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.interrupt();
    }
}
