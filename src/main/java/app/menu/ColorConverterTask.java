/*
 * Each run creates and shows a new ColorConverterDialog; no instance is reused between runs.
 */
package app.menu;

import subtitle.ui.ColorConverterDialog;

final class ColorConverterTask implements Runnable {
	ColorConverterTask(ColorConverterAction action) {

	}

	public final void run()
	{
		new ColorConverterDialog().setVisible(true);
	}
}
