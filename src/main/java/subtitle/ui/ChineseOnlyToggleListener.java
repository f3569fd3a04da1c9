package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

final class ChineseOnlyToggleListener implements ItemListener {
    private SubtitleEditorPanel owner;

    ChineseOnlyToggleListener(SubtitleEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent ie) {
        // The check box state is stored in the chineseOnly setting, the same flag the box was
        // initialised from.
        RenderSettings.getInstance().setChineseOnly(this.owner.chineseOnlyCheckBox.isSelected());
    }
}
