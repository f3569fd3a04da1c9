/*
 * Copies the auto-scroll-page check box's state into the shared RenderSettings singleton whenever
 * that box changes.
 */
package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

final class AutoScrollPageListener implements ItemListener {
    /** 字幕设置面板实例 */
    private SubtitleSettingsPanel settingsPanel;

    AutoScrollPageListener(SubtitleSettingsPanel panel) {
        this.settingsPanel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // Reads the check box itself rather than the event, so the stored flag always equals the
        // box's current selection.
        RenderSettings.getInstance().setAutoScrollPage(this.settingsPanel.autoScrollPageCheck.isSelected());
    }
}
