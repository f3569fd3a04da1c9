/*
 * Splits the selected preset's text at its first "x" and pushes the two integers into the width
 * and height spinners, so "1280x720" gives 1280 and 720. Entries without an "x" leave the spinners
 * untouched.
 */
package app.export;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PresetItemListener implements ItemListener {

    private ExportSettingsDialog dialog;

    PresetItemListener(ExportSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        if (dialog.presetBox.getSelectedItem().toString().contains("x")) {
            String presetString = dialog.presetBox.getSelectedItem().toString();
            String widthString = presetString.substring(0, presetString.indexOf("x"));
            String heightString = presetString.substring(presetString.indexOf("x") + 1);
            dialog.widthSpinner.setValue(Integer.parseInt(widthString));
            dialog.heightSpinner.setValue(Integer.parseInt(heightString));
        }
    }
}
