package subtitle.ui;

import app.youdao.TextResultCallback;

/**
 * Puts the whole result in the reference area. Error text is not told apart here, unlike in the
 * translation callback.
 */
final class QueryCompleteCallback implements TextResultCallback {
    private TransHelperDialog mainFrame;

    QueryCompleteCallback(TransHelperDialog frame) {
        this.mainFrame = frame;
    }

    @Override
    public final void onResult(String text) {
        this.mainFrame.referenceArea.setText(text);
        this.mainFrame.statusLabel.setText("查询完成");
        this.mainFrame.queryButton.setEnabled(true);
    }
}
