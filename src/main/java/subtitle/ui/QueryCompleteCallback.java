/*
 * Shows a finished query's text in the dialog's reference area, sets the status to done, and
 * re-enables the query button.
 */
package subtitle.ui;

import app.youdao.TextResultCallback;

final class QueryCompleteCallback implements TextResultCallback {
    private TransHelperDialog dialog;

    QueryCompleteCallback(TransHelperDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(String text) {
        this.dialog.referenceArea.setText(text);
        this.dialog.statusLabel.setText("查询完成");
        // Re-enabling here lets the user send another query once this result has arrived.
        this.dialog.queryButton.setEnabled(true);
    }
}
