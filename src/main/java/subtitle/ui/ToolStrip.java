/*
 * Plain opaque panel; its only setup is the gray50 theme background.
 */
package subtitle.ui;

import javax.swing.JPanel;

/**
 * 主窗口播放器上方（或预览区下方）的工具条
 */
public final class ToolStrip extends JPanel {

	public ToolStrip() {
		setOpaque(true);
		setBackground(ThemeColors.gray50);
	}
}
