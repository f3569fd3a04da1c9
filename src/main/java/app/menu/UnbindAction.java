package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UnbindAction implements ActionListener {

	private SubtitleStyleMenu owner;

	UnbindAction(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// A parent lets go of all its children, always before the child case below.
		if (owner.currentSubtitle.isParent()) {
			owner.currentSubtitle.clearChildren();
		}

		// A child is taken off its parent.
		if (owner.currentSubtitle.isChild()) {
			owner.currentSubtitle.getParentBlock().removeChild(owner.currentSubtitle);
		}
	}

}
