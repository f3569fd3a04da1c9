/*
 * Runnable that sets the shared countdown dialog's message, centres the dialog on screen and makes
 * it visible.
 */
package subtitle.ui;

import app.subtitle.FileUtil;

final class ShowMessageTask implements Runnable {

	private final String text ;

	ShowMessageTask(String text) {
		this.text = text;
	}
	
	@Override
	public final void run() {
		CountdownDialog.instance.setMessage(text);
		FileUtil.centerOnScreen(CountdownDialog.instance);
		CountdownDialog.instance.setVisible(true);
	}

}
