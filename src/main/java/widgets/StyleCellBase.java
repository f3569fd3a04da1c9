/*
 * Shows an AssStyle's name as text, and its font name and size as tooltip.
 */
package widgets;

import subtitle.style.AssStyle;

/**
 * 样式列表行：显示样式名、字体和字号
 */
public class StyleCellBase extends StyledLabel {

	public void setStyle(AssStyle style) {
		setName(style.getName());
		setToolTipText(style.getFontName() + " " + style.getFontSize());
	}
}
