/*
 * Opens a colour chooser seeded with the clicked button's current background. Unless the user
 * cancels, it passes the chosen colour and this listener's slot index to StylePanel2.setColour.
 */
package subtitle.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * Picks one of the style's colours (0 text, 1 outline, 2 shadow) for StylePanel2.
 */
final class StyleColourListener implements ActionListener {
	private StylePanel2 panel;
	/**
	 * Slot index that is handed to setColour unchanged.
	 */
	private int which;

	StyleColourListener(StylePanel2 panel, int which) {
		this.panel = panel;
		this.which = which;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The event source is cast to JButton, so this listener must only be attached to buttons.
		Color colour = JColorChooser.showDialog(panel, "选择颜色", ((JButton) e.getSource()).getBackground());
		// showDialog returns null on cancel, which leaves the style untouched.
		if (colour != null) {
			panel.setColour(which, colour);
		}
	}
}
