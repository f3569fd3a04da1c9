/*
 * Row of two glyph labels that act as window buttons. A WindowMaximizeListener on one and an
 * ExitClickListener on the other each receive this bar. The labels are caught with mouse listeners
 * rather than being real buttons. The panel is not opaque, so the title area behind it shows
 * through.
 */
package subtitle.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import app.fonts.AppFonts;

/**
 * 无边框主窗口的窗口按钮：最大化/还原、关闭。macOS上放在左侧（关闭在前），其它系统放在右侧
 */
public final class ToolBar extends JPanel {

	private JLabel maximizeButton;
	private JLabel closeButton;

	public ToolBar(boolean mac) {
		setOpaque(false);
		// Leaves a 6 px horizontal gap between the buttons and no vertical gap.
		setLayout(new FlowLayout(mac ? FlowLayout.LEADING : FlowLayout.TRAILING, 6, 0));

		this.maximizeButton = createButton("\uf2d0", "最大化/还原");
		this.maximizeButton.addMouseListener(new WindowMaximizeListener(this));
		this.closeButton = createButton("\uf00d", "退出");
		this.closeButton.addMouseListener(new ExitClickListener(this));

		// Only the add order differs by platform; the listeners are the same on both.
		if (mac) {
			add(this.closeButton);
			add(this.maximizeButton);
		} else {
			add(this.maximizeButton);
			add(this.closeButton);
		}
	}

	/**
	 * The fixed 22×22 size gives both glyph labels the same click area whatever the glyph's width.
	 */
	private static JLabel createButton(String glyph, String tip) {
		JLabel button = new JLabel(glyph, SwingConstants.CENTER);
		button.setFont(AppFonts.fontAwesome14);
		button.setForeground(ThemeColors.white150Translucent);
		button.setToolTipText(tip);
		button.setPreferredSize(new Dimension(22, 22));
		return button;
	}
}
