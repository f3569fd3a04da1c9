/*
 * Plain side panel of the main window. As an Observer it repaints each time an observable it is
 * registered with reports a change.
 */
package subtitle.ui;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * 主窗口的侧边栏，时间轴显示设置变化时重绘
 */
public final class SideBar extends JPanel implements Observer {

	public SideBar() {
		setOpaque(true);
		setBackground(ThemeColors.gray50);
	}

	@Override
	public final void update(Observable observable, Object arg) {
		repaint();
	}
}
