/*
 * Split pane UI that replaces the default divider with CustomSplitPaneDivider, passing itself as
 * both owner and UI.
 */
package app.ui;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public final class CustomSplitPaneUI extends BasicSplitPaneUI {

	@Override
	public final BasicSplitPaneDivider createDefaultDivider() {
		return new CustomSplitPaneDivider(this, this);
	}

}
