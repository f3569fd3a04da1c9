/*
 * Switches the panel's line gutter between showing line lengths and line numbers to match the
 * check box, and sets the hint label to describe the chosen mode.
 */
package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import widgets.GutterMode;

final class LineModeItemListener implements ItemListener {

    private TextEditorPanel owner;

    LineModeItemListener(TextEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // The check box state is read directly instead of the event, so selecting and deselecting
        // are both handled by this one test.
        if (this.owner.lineLengthCheckBox.isSelected()) {
            this.owner.lineGutter.setMode(GutterMode.LINE_LENGTH);
            this.owner.gutterHintLabel.setText("文本编辑框左侧将显示每行字数，字数超标的行将高亮显示");
        } else {
            this.owner.lineGutter.setMode(GutterMode.LINE_NUM);
            this.owner.gutterHintLabel.setText("文本编辑框左侧将显示每行编号，当前行将高亮显示");
        }

        // Called after the mode change so the gutter is rebuilt with the new mode.
        this.owner.lineGutter.updateUI();
    }

}
