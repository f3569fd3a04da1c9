/*
 * Handles a translation result: success text fills the translation field, error text goes to the
 * status label, and the translate-sentence button is enabled again.
 */
package subtitle.ui;

import app.youdao.TextResultCallback;

final class TranslationResultCallback implements TextResultCallback {
    /** 翻译对话框实例 */
    private TransHelperDialog dialog;

    /**
     * 构造函数
     * @param dialog 翻译对话框实例
     */
    TranslationResultCallback(TransHelperDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(String text) {
        // Text beginning with the error-code prefix is treated as a failure, so the translation
        // field keeps its previous content.
        if (!text.startsWith("错误代码:")) {
            this.dialog.translationField.setText(text);
            this.dialog.statusLabel.setText("翻译完成");
        } else {
            this.dialog.statusLabel.setText(text);
        }
        
        // The button is re-enabled on both the success and the error path.
        this.dialog.translateSentenceButton.setEnabled(true);
    }
}
