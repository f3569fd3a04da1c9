/*
 * Sends a fixed survey address to FileUtil.openUrl when the menu item fires; OpenSurveyHkAction
 * does the same with another address.
 */
package app.menu;

import app.subtitle.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenSurveyAction implements ActionListener {
	OpenSurveyAction(MainMenuBar menuBar) {

	}

public final void actionPerformed(ActionEvent ev) {
    FileUtil.openUrl("http://www.sojump.com/jq/7210900.aspx");
  }


}
