/*
 * Mouse listener that shows or hides the reference pane on each click and sets the arrow glyph to
 * match the pane's new state.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 收起或展开参考面板
 *
 */
final class ToggleRefClickListener extends MouseAdapter {
	
	private TransHelperDialog dialog;
	
	ToggleRefClickListener(TransHelperDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void mouseClicked(MouseEvent e) {
        this.dialog.referencePane.setVisible(!this.dialog.referencePane.isVisible());
        // 收起或展开会引发布局重绘
        this.dialog.rowsPanel.revalidate();
        if (this.dialog.referencePane.isVisible()) {
            this.dialog.toggleArrow.setText("\uF0DA");
        } else {
            this.dialog.toggleArrow.setText("\uF0D9");
        }
	}
}
