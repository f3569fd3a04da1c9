/*
 * Each run creates a SubtitleDialog with a null argument and shows it; no reference is kept
 * afterwards.
 */
package app.menu;

import subtitle.ui.SubtitleDialog;

final class OpenSubtitleDialogTask implements Runnable
{
	OpenSubtitleDialogTask(OpenSubtitleDialogAction action) {

	}

	public final void run()
	{
		SubtitleDialog subtitleDialog = new SubtitleDialog(null);
		subtitleDialog.setVisible(true);
	}
}
