/*
 * When the frame loses focus, sets the shared ToolSettings tool to 0 and prints a line to stdout.
 * Gaining focus does nothing.
 */
package subtitle.ui;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import org.daltanix.main.ToolSettings;

final class FocusLossListener implements WindowFocusListener {

	FocusLossListener(MainFrame2 mainFrame2) {
	}

	@Override
	public final void windowLostFocus(WindowEvent e) {
		ToolSettings.getInstance().setTool(0);
		
		System.out.println("window-focus-lost");
	}

	@Override
	public final void windowGainedFocus(WindowEvent e) {

	}

}
