/*
 * Records group index 5 in RenderSettings when the radio button this listener watches becomes
 * selected.
 */
package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

final class GroupFiveRadioListener implements ItemListener {
    /**
     * 构造函数
     * @param panel 字幕排版面板实例
     */
    GroupFiveRadioListener(SubtitleGroupPanel panel) {
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // A radio switch fires DESELECTED on the old button and SELECTED on the new one, and only
        // SELECTED writes the index.
        if (event.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            RenderSettings.getInstance().setGroupIndex(5);
        }
    }
}
