/*
 * Stores the real-time-scroll check box's state in RenderSettings and keeps the auto-scroll-page
 * box usable only while real-time scrolling is off.
 */
package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

final class RealtimeScrollListener implements ItemListener {
    /** 字幕设置面板实例 */
    private SubtitleSettingsPanel settingsPanel;

    RealtimeScrollListener(SubtitleSettingsPanel panel) {
        this.settingsPanel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        RenderSettings.getInstance().setRealtimeScroll(this.settingsPanel.realtimeScrollCheck.isSelected());
        // When real-time scrolling is on, the auto-scroll-page box is disabled. Its stored value
        // is left as it was.
        this.settingsPanel.autoScrollPageCheck.setEnabled(!this.settingsPanel.realtimeScrollCheck.isSelected());
    }
}
