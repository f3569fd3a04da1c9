/*
 * Keeps the stored height, the preset selection and the preview size in step when the height
 * spinner changes.
 */
package app.export;

import java.awt.Dimension;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class HeightChangeListener2 implements ChangeListener {
    private XmlExportDialog dialog;

    HeightChangeListener2(XmlExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        // The spinner value goes through toString and parseInt, so the settings get the int the
        // spinner shows.
        ExportSettings.getInstance().setVideoHeight(
                Integer.parseInt(this.dialog.heightSpinner.getValue().toString()));
        this.dialog.onStyleChanged();

        // Checks presets 0 to 14 against the "WxH" text of both spinners, e.g. 1280 and 720 give
        // "1280x720"; a match selects that preset and returns before the resize below, and no
        // match selects index 0.
        for (int i = 0;; i++) {
            if (i >= 15) {
                this.dialog.presetCombo.setSelectedIndex(0);
                break;
            }
            if (ExportSettings.resolutions[i].equals(this.dialog.widthSpinner.getValue() + "x"
                    + this.dialog.heightSpinner.getValue())) {
                this.dialog.presetCombo.setSelectedIndex(i);
                return;
            }
        }
        if ((this.dialog.previewView.getPreferredSize().width == 10)
                || (this.dialog.previewView.getPreferredSize().height == 10))
            return;
        this.dialog.previewView.setPreferredSize(new Dimension(ExportSettings.getInstance()
                .getVideoWidth(), ExportSettings.getInstance().getVideoHeight()));
        this.dialog.previewScroll.revalidate();
    }
}
