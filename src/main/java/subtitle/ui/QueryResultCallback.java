package subtitle.ui;

import app.youdao.TextResultCallback;

final class QueryResultCallback implements TextResultCallback {
    private TransHelperDialog mainFrame;

    QueryResultCallback(TransHelperDialog frame) {
        this.mainFrame = frame;
    }

    @Override
    public final void onResult(String text) {
        // Shows the result in the status label only. The reference area keeps its previous
        // content.
        this.mainFrame.statusLabel.setText("查询结果：" + text);
        this.mainFrame.queryButton.setEnabled(true);
    }
}
