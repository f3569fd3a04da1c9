/*
 * Writes the height spinner value into ExportSettings, then selects the first of the first 15
 * presets whose text equals "<width>x<height>" from both spinners, e.g. 1920 and 1080 match
 * "1920x1080"; with no match it selects index 0.
 */
package app.export;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class HeightChangeListener implements ChangeListener {
    private ExportSettingsDialog dialog = null;

    HeightChangeListener(ExportSettingsDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        ExportSettings.getInstance().setVideoHeight(Integer.parseInt(dialog.heightSpinner.getValue().toString()));
        for (int i = 0; i < 15; i++) {
            if (ExportSettings.resolutions[i]
                    .equals(dialog.widthSpinner.getValue() + "x" + dialog.heightSpinner.getValue())) {
                dialog.presetBox.setSelectedIndex(i);
                return;
            }
        }
        dialog.presetBox.setSelectedIndex(0);
    }
}
