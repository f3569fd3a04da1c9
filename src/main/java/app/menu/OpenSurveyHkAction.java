/*
 * Sends a fixed survey address to FileUtil.openUrl when the menu item fires; OpenSurveyAction does
 * the same with another address.
 */
package app.menu;

import app.subtitle.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenSurveyHkAction implements ActionListener {
	OpenSurveyHkAction(MainMenuBar menuBar) {

	}

public final void actionPerformed(ActionEvent ev) {
    FileUtil.openUrl("http://www.sojump.hk/jq/7209771.aspx");
  }


}
