package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

final class IgnoreBlankToggleListener implements ItemListener {
    private SubtitleEditorPanel owner;

    IgnoreBlankToggleListener(SubtitleEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent ie) {
        // The check box state is stored in the ignoreBlank setting, the same flag the box was
        // initialised from.
        RenderSettings.getInstance().setIgnoreBlank(this.owner.ignoreBlankCheckBox.isSelected());
    }
}
