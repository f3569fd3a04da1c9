package subtitle.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.settings.RenderSettings;

final class DurationChangeListener implements ChangeListener {
    /** 字幕设置面板实例 */
    private SubtitleSettingsPanel settingsPanel;

    DurationChangeListener(SubtitleSettingsPanel panel) {
        this.settingsPanel = panel;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        // The model was built from ints, so its value is an Integer whose text parses back
        // exactly. The result is stored through setDefaultDuration.
        RenderSettings.getInstance().setDefaultDuration(Integer.parseInt(this.settingsPanel.durationSpinner.getValue().toString()));
    }
}
