/*
 * A centered, opaque label dressed as a button with a hand cursor; callers add mouse listeners for
 * clicks, and the two-argument constructor can switch to the icon font.
 */
package widgets;

import java.awt.Cursor;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import app.fonts.AppFonts;
import subtitle.ui.ThemeColors;

/**
 * 标签式按钮：点击通过MouseListener处理，显示图标字体字形或文字
 */
public class IconButton extends JLabel {

	public IconButton(String text) {
		this(text, false);
	}

	/**
	 * @param iconFont 为true时用图标字体（FontAwesome）显示字形
	 */
	public IconButton(String glyph, boolean iconFont) {
		super(glyph, SwingConstants.CENTER);
		setFont(iconFont ? AppFonts.fontAwesome14 : AppFonts.font12);
		setForeground(ThemeColors.white200Translucent);
		setBackground(ThemeColors.gray50);
		setOpaque(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	/**
	 * 改变显示的文字或图标字形
	 */
	public void setStatus(String status) {
		setText(status);
	}
}
