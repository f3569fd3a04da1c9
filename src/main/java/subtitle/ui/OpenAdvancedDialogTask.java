/*
 * Run on the event thread, it shows an AdvancedEditDialog built on the editor's text area, then
 * makes the area focusable and focuses it once setVisible returns.
 */
package subtitle.ui;

final class OpenAdvancedDialogTask implements Runnable {
    private SubtitleEditorPanel owner;

    OpenAdvancedDialogTask(SubtitleEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        new AdvancedEditDialog(this.owner.textArea).setVisible(true);
        this.owner.textArea.setFocusable(true);
        this.owner.textArea.requestFocusInWindow();
    }
}
