/*
 * Runnable posted with invokeLater so the AudioInfoExtractor dialog is disposed on the EDT, on
 * both the success and the failure path.
 */
package app.audio;

/** EDT 销毁页面对话框 */
final class DisposeDialogTask implements Runnable {
    private AudioInfoExtractor owner;

    DisposeDialogTask(AudioInfoExtractor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dialog.dispose();
    }
}
