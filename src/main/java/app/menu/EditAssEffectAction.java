/*
 * Opens an input dialog prefilled with the current subtitle's ASS effect code and stores what the
 * user enters.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class EditAssEffectAction implements ActionListener {

	private SubtitleStyleMenu owner;

	EditAssEffectAction(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String effect = JOptionPane.showInputDialog(null, "设置ASS效果代码", owner.currentSubtitle.getStyle().getAssEffect());
		// Cancel returns null and keeps the old effect. Empty input is still stored.
		if (effect != null)
			owner.currentSubtitle.getStyle().setAssEffect(effect);
	}
}
