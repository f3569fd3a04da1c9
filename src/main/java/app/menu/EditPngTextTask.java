/*
 * Each run constructs a separate PngEditorDialog and shows it; earlier dialogs are not reused.
 */
package app.menu;

import app.export.PngEditorDialog;

final class EditPngTextTask implements Runnable
{
	EditPngTextTask(EditPngTextAction action) {

	}

	public final void run()
	{
		// 新建窗口
		PngEditorDialog dialog = new PngEditorDialog();
		dialog.setVisible(true);

	}
}
