/*
 * On a double click, a preview whose preferred size is 10x10 grows to the video width and height
 * from the settings; any other size, including one with just one side at 10, drops back to 10x10.
 */
package app.export;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 双击白框切换大小
 */
final class PreviewDoubleClickListener extends MouseAdapter {
    private XmlExportDialog dialog;

    PreviewDoubleClickListener(XmlExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2) {
            if ((this.dialog.previewView.getPreferredSize().width == 10)
                    && (this.dialog.previewView.getPreferredSize().height == 10)) {
                this.dialog.previewView.setPreferredSize(new Dimension(
                        ExportSettings.getInstance().getVideoWidth(), ExportSettings
                                .getInstance().getVideoHeight()));
            } else {
                this.dialog.previewView.setPreferredSize(new Dimension(10, 10));
            }
            // Revalidating the scroll pane lays the view out again with its new preferred size.
            this.dialog.previewScroll.revalidate();
        }
    }
}
