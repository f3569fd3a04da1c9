/*
 * Save handler of the favourite-fonts dialog. It checks the list, writes the encoded font names
 * and the in-use flag to the preferences store, flushes, and then closes the dialog.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.BackingStoreException;

import javax.swing.JOptionPane;

import app.settings.PreferencesStore;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

final class SaveFavoriteFontsListener implements ActionListener {
    private FavoriteFontsDialog dialog;

    SaveFavoriteFontsListener(FavoriteFontsDialog favoriteFontsDialog) {
        dialog = favoriteFontsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // With favourites in use (box not ticked), an empty list is refused: nothing is saved and
        // the dialog stays open.
        if (!dialog.unusedFavoritesBox.isSelected() && dialog.favoriteModel.size() == 0) {
            JOptionPane.showMessageDialog(dialog, "在当前模式下，右侧列表不能为空", "哎哟", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        StringBuilder fontsPreference = new StringBuilder();//收藏字体的字符串
        for (int i = 0; i < dialog.favoriteModel.getSize(); i++) {
            // Base64 output never contains '@', so the separator splits cleanly. Two names give
            // "X@Y@" with a trailing '@', and an empty list stores an empty string.
            fontsPreference.append(Base64.encodeBase64String(
                    StringUtils.getBytesUtf8(dialog.favoriteModel.get(i)))).append("@");
        }//使用base64编码字体名称；使用@连接不同字体名称
        try {
            PreferencesStore.prefs.put("MyFavoriteFonts", fontsPreference.toString());
            PreferencesStore.prefs.putBoolean("MyFavoriteFontsUsed", !dialog.unusedFavoritesBox.isSelected());
            PreferencesStore.prefs.flush();
        } catch (BackingStoreException e1) {
            // A flush failure is only printed, and the dialog still closes below.
            System.err.println("收藏字体信息保存失败");
        }
        dialog.dispose();
    }
}
