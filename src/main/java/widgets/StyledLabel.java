/*
 * Opaque, padded list-row label: setName also sets the shown text, and setHighlighted switches
 * between accent and normal colors, with the constructor starting it unhighlighted so both colors
 * are set.
 */
package widgets;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import app.fonts.AppFonts;
import subtitle.ui.ThemeColors;

/**
 * 列表行标签：显示名称，选中时高亮
 */
public class StyledLabel extends JLabel {

	public StyledLabel() {
		setOpaque(true);
		setFont(AppFonts.font14);
		setBorder(new EmptyBorder(4, 8, 4, 8));
		setHighlighted(false);
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		setText(name);
	}

	public void setHighlighted(boolean highlighted) {
		setBackground(highlighted ? ThemeColors.orangeAccent : ThemeColors.gray50);
		setForeground(highlighted ? ThemeColors.pureWhite : ThemeColors.white200Translucent);
	}
}
