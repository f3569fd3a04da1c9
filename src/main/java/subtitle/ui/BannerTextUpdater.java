/*
 * Builds a semicolon-separated banner string and writes it into the owner panel's output field on
 * each action. It reads the style, checkbox (as 1 or 0) and position controls.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BannerTextUpdater implements ActionListener {

	
	private BannerOptionsPanel	owner;
	
	BannerTextUpdater(BannerOptionsPanel bannerOptionsPanel) {
		this.owner = bannerOptionsPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.owner.output.setText("Banner" + ";"
				+ this.owner.styleCombo.getSelectedValue() + ";"
				+ (this.owner.checkBox.isSelected() ? 1 : 0) + ";"
				+ this.owner.positionCombo.getSelectedValue());
	}
}
