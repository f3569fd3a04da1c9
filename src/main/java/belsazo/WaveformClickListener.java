/*
 * Repaints the waveform panel on every click, redrawing it with the current gate.
 */
package belsazo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class WaveformClickListener extends MouseAdapter {
	
	private WaveformPanel panel;
	
	WaveformClickListener(WaveformPanel panel){
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		panel.repaint();
	}
}
