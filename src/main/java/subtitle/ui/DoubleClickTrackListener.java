/*
 * Copies the double-click-track check box's state into the shared RenderSettings singleton
 * whenever that box changes.
 */
package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

final class DoubleClickTrackListener implements ItemListener {
    /** 字幕设置面板实例 */
    private SubtitleSettingsPanel settingsPanel;

    DoubleClickTrackListener(SubtitleSettingsPanel panel) {
        this.settingsPanel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // Reads the box's current selection rather than the event, so the stored flag matches what
        // the user sees.
        RenderSettings.getInstance().setDoubleClickTrack(this.settingsPanel.doubleClickTrackCheck.isSelected());
    }
}
