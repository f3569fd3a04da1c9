/*
 * Window listener that, when the dialog is closing, writes the saved words and both text colours
 * to preferences in the form the dialog's constructor reads back, then flushes the store.
 */
package subtitle.ui;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.prefs.BackingStoreException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

import app.settings.PreferencesStore;

/**
 * 窗口关闭事件监听
 *
 */
final class WindowCloseListener extends WindowAdapter {
	
	private TransHelperDialog dialog;
	
	WindowCloseListener(TransHelperDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void windowClosing(WindowEvent e) {
		StringBuilder stringBuilder = new StringBuilder();
        Component[] components = this.dialog.wordPanel.getComponents();
        for (int i = 0; i < components.length; i++) {
            // Each word button except the add button, which is recognised by its exact label, is
            // saved as Base64 of its UTF-8 bytes followed by "@". With no words the stored value
            // is empty, which the constructor treats as none.
            if (components[i] instanceof WordButton) {
                WordButton wordButton;
                if (!(wordButton = (WordButton) components[i]).getText().equals(
                    "<html>＋</html>")) {
                    stringBuilder.append(Base64
                        .encodeBase64String(StringUtils.getBytesUtf8(wordButton.getText())));
                    stringBuilder.append("@");
                }
            }
        }
        
        PreferencesStore.prefs.put("TransHelperWords",
            stringBuilder.toString());
        // Colours are stored as getRGB values, which the constructor restores with new Color(int).
        PreferencesStore.prefs
            .putInt("TransHelperOriColor",
                this.dialog.originalField.getForeground().getRGB());
        PreferencesStore.prefs
            .putInt("TransHelperTransColor",
                this.dialog.translationField.getForeground()
                    .getRGB());
        
        try {
            PreferencesStore.prefs.flush();
        } catch (BackingStoreException e2) {
            System.err.println("常用词汇保存失败");
        }
        System.out.println("词汇保存完成");
	}
}
