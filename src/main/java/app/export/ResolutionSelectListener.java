/*
 * Copies a chosen resolution preset into the width and height spinners and resizes the preview to
 * the stored video size unless it is in its 10x10 mode.
 */
package app.export;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ResolutionSelectListener implements ItemListener {
    private XmlExportDialog dialog;

    ResolutionSelectListener(XmlExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // Only items containing x are parsed: for "1280x720" the text before the first x gives
        // 1280 and the rest gives 720; parseInt throws on a non-numeric part.
        if (dialog.presetCombo.getSelectedItem().toString().contains("x")) {
            String preset = this.dialog.presetCombo.getSelectedItem().toString();
            String width = preset.substring(0, preset.indexOf("x"));
            String height = preset.substring(preset.indexOf("x") + 1);
            if ((!width.equals(this.dialog.widthSpinner.getValue()))
                    || (!height.equals(this.dialog.heightSpinner.getValue()))) {
                // Each setValue that changes a spinner runs that spinner's change listener, which
                // stores the value in the settings read below.
                this.dialog.widthSpinner.setValue(Integer.parseInt(width));
                this.dialog.heightSpinner.setValue(Integer.parseInt(height));
                if ((this.dialog.previewView.getPreferredSize().width == 10)
                        || (this.dialog.previewView.getPreferredSize().height == 10))
                    return;
                this.dialog.previewView.setPreferredSize(new Dimension(
                        ExportSettings.getInstance().getVideoWidth(), ExportSettings
                                .getInstance().getVideoHeight()));
                this.dialog.previewScroll.revalidate();
            }
        }
    }
}
