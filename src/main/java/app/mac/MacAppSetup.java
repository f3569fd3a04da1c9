/*
 * Thread body that shows a warning dialog unless the JVM reports a 1.6 version from the expected
 * vendor. It then enables the Preferences menu item and registers a MacAppListener.
 */
package app.mac;

import com.apple.eawt.Application;

import javax.swing.JOptionPane;

public final class MacAppSetup extends Thread {

	@Override
	public final void run() {
		if (!(System.getProperty("java.version").startsWith("1.6") && System
				.getProperty("java.vendor").equals("Apple Inc."))) {
			JOptionPane.showMessageDialog(null, "您使用的Java运行环境版本不是Apple提供的1.6（Java 6）\n"
					+ "在Mac OSX系统下将造成Arctime部分功能无法正常工作，请下载并安装Apple提供的Java 6",
					"Java运行时版本警告", JOptionPane.WARNING_MESSAGE);
		}

		// The warning does not stop setup: the listener is registered whatever the version check
		// found.
		Application app = Application.getApplication();
		MacAppListener listener = new MacAppListener();

		// 在菜单中显示“偏好设置”
		app.setEnabledPreferencesMenu(true);
		// 添加系统事件响应监听器
		app.addApplicationListener(listener);
	}
}
