/*
 * Hands a fixed web address to FileUtil.openUrl whenever its menu item is chosen; nothing else
 * happens.
 */
package app.menu;

import app.subtitle.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenHomepageAction implements ActionListener {
	OpenHomepageAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
		FileUtil.openUrl("http://subtitle-tool.example");
	}


}
