/*
 * Paints statusText centred, one line per newline-separated part. setStatusText repaints, so every
 * change shows at once, and clear sets the empty string.
 */
package subtitle.ui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import app.fonts.AppFonts;

/**
 * 播放器下方的字幕栏，居中显示当前活动字幕块的文本
 */
public final class BottomBar extends JPanel {

	private String statusText = "";

	public final String getStatusText() {
		return statusText;
	}

	public final void setStatusText(String statusText) {
		this.statusText = statusText;
		repaint();
	}

	/**
	 * 清空显示的文本
	 */
	public final void clear() {
		setStatusText("");
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(AppFonts.font16);
		g2.setColor(ThemeColors.white240);
		FontMetrics fm = g2.getFontMetrics();
		// 每行水平居中，整体垂直居中
		String[] lines = statusText.split("\n");
		// The text block is line height times line count. For example, a panel 100 high with 2
		// lines of height 20 and ascent 15 gives a first baseline of (100 - 40) / 2 + 15 = 45.
		int y = (getHeight() - fm.getHeight() * lines.length) / 2 + fm.getAscent();
		for (String line : lines) {
			g2.drawString(line, (getWidth() - fm.stringWidth(line)) / 2, y);
			y += fm.getHeight();
		}
	}
}
