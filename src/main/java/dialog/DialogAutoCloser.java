/*
 * A thread that, once started, sleeps half a second and then disposes the given window. An
 * interrupt only cuts the wait short.
 */
package dialog;

import java.awt.Window;

/**
 * 短暂停留后自动关闭窗口
 */
public final class DialogAutoCloser extends Thread {

	private final Window window;

	public DialogAutoCloser(Window window) {
		this.window = window;
	}

	@Override
	public final void run() {
		// 让窗口最后的内容（“完成!”等）停留片刻
		try {
			sleep(500);
		} catch (InterruptedException e) {
		}
		// dispose也会让等待在模态setVisible(true)上的线程继续
		window.dispose();
	}
}
