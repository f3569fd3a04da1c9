/*
 * Turns a rate chosen in the toolbar's combo box into a float play rate on PlayerState.
 */
package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import org.daltanix.main.PlayerState;

/**
 * 速率选择
 */
final class RateSelectListener implements ItemListener {
    private SubtitleToolbar toolbar;

    RateSelectListener(SubtitleToolbar subtitleToolbar) {
        toolbar = subtitleToolbar;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // The combo box also reports the item being deselected; only the newly selected one is
        // acted on.
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        // The index reads the same rateLabels array that filled the model, so "1.25x" becomes
        // 1.25f.
        PlayerState.getInstance().setPlayRate(Float.parseFloat(SubtitleToolbar.rateLabels[toolbar.rateComboBox.getSelectedIndex()].replace("x","")));
    }
}
