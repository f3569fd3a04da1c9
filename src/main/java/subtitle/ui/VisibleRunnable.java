/*
 * Runnable that calls setVisible(true) on the dialog when run; selectEntry schedules it through
 * invokeLater.
 */
package subtitle.ui;

/**
 * 窗口显示代理
 *
 */
final class VisibleRunnable implements Runnable {

	private TransHelperDialog dialog;

	VisibleRunnable(TransHelperDialog dialog) {
		this.dialog = dialog;
	}

	@Override
    public final void run() {
		this.dialog.setVisible(true);
	}
}
