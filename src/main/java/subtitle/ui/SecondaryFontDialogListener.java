/*
 * Action handler that passes the dialog it was built with to the static
 * FavoriteFontsDialog.handleSecondaryFont when its action fires.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryFontDialogListener implements ActionListener {
    private FavoriteFontsDialog dialog;

    SecondaryFontDialogListener(FavoriteFontsDialog favoriteFontsDialog) {
        dialog = favoriteFontsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FavoriteFontsDialog.handleSecondaryFont(dialog);
    }
}
