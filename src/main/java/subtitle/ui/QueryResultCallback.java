/*
 * Shows a query's result text in the dialog's status label after a prefix, then re-enables the
 * query button.
 */
package subtitle.ui;

import app.youdao.TextResultCallback;

final class QueryResultCallback implements TextResultCallback {
    private TransHelperDialog dialog;

    QueryResultCallback(TransHelperDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(String text) {
        this.dialog.statusLabel.setText("查询结果：" + text);
        this.dialog.queryButton.setEnabled(true);
    }
}
