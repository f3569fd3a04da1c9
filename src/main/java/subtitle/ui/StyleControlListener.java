/*
 * One listener shared by every combo box, check box and spinner in StylePanel2. Action, item and
 * change events all lead to the same applyToStyle call, which rewrites the whole style from the
 * controls.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Any change of a StylePanel2 control writes the controls into the style.
 */
final class StyleControlListener implements ActionListener, ItemListener, ChangeListener {
	private StylePanel2 panel;

	StyleControlListener(StylePanel2 panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.applyToStyle();
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// A combo box fires item events for both the deselect and the select, so one change can
		// run applyToStyle twice. Each run rewrites every field from the current controls.
		panel.applyToStyle();
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		panel.applyToStyle();
	}
}
