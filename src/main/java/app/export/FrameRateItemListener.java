/*
 * Copies the frame rate box's selected item into ExportSettings on every item event; the selection
 * is unboxed as a Float, so other item types throw.
 */
package app.export;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FrameRateItemListener implements ItemListener {

    private ExportSettingsDialog dialog;

    FrameRateItemListener(ExportSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        ExportSettings.getInstance().setFrameRate((float) dialog.frameRateBox.getSelectedItem());
    }
}
