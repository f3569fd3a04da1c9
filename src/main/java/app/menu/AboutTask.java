/*
 * Each run builds and shows a new AboutDialog; no instance is kept between runs.
 */
package app.menu;

import subtitle.ui.AboutDialog;

final class AboutTask implements Runnable
{
	AboutTask (AboutAction action) {

	}

	public final void run()
	{
		new AboutDialog ().setVisible(true);
	}
}
