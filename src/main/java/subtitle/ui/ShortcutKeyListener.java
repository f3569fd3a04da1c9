/*
 * Key listener attached to both text fields of the dialog that maps keys onto the dialog's
 * actions. Enter and F10 go forward, F9 goes back and Escape hides the dialog. Ctrl or Meta with a
 * digit inserts a saved word. F1 clears the translation, F2 copies the original into it, F3 and F4
 * start a lookup or a sentence translation, F5 calls SubtitleBlock.playTranslationEntry and F6
 * registers the current start time with WidgetRegistry. It reads and changes the dialog's
 * package-visible fields directly.
 */
package subtitle.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import subtitle2.WidgetRegistry;

/**
 * 快捷键监听
 *
 */
final class ShortcutKeyListener extends KeyAdapter {
	
	private TransHelperDialog dialog;
	
	ShortcutKeyListener(TransHelperDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void keyPressed(KeyEvent e) {
	    int keyCode;
	    if ((keyCode = e.getKeyCode()) == KeyEvent.VK_ENTER) {
	    	this.dialog.goToNext();
	        // 退出助手
	    } else if (keyCode == KeyEvent.VK_ESCAPE) {
	        this.dialog.setVisible(false);
	    } else if (keyCode == KeyEvent.VK_1) {
	        // A digit acts only with Ctrl or Meta held, so plain digits typed into the translation
	        // field are left to the text area. Digit N picks the Nth word button after the add
	        // button.
	        if (e.isControlDown() || e.isMetaDown()) {
	            this.dialog.insertWord(1);
	        }
	    } else if (keyCode == KeyEvent.VK_2) {
	        if (e.isControlDown() || e.isMetaDown()) {
	            this.dialog.insertWord(2);
	        }
	    } else if (keyCode == KeyEvent.VK_3) {
	        if (e.isControlDown() || e.isMetaDown()) {
	            this.dialog.insertWord(3);
	        }
	    } else if (keyCode == KeyEvent.VK_4) {
	        if (e.isControlDown() || e.isMetaDown()) {
	            this.dialog.insertWord(4);
	        }
	    } else if (keyCode == KeyEvent.VK_5) {
	        if (e.isControlDown() || e.isMetaDown()) {
	            this.dialog.insertWord(5);
	        }
	    } else if (keyCode == KeyEvent.VK_6) {
	        if (e.isControlDown() || e.isMetaDown()) {
	            this.dialog.insertWord(6);
	        }
	    } else if (keyCode == KeyEvent.VK_7) {
	        if (e.isControlDown() || e.isMetaDown()) {
	            this.dialog.insertWord(7);
	        }
	    } else if (keyCode == KeyEvent.VK_8) {
	        if (e.isControlDown() || e.isMetaDown()) {
	            this.dialog.insertWord(8);
	        }
	    } else if (keyCode == KeyEvent.VK_9) {
	        if (e.isControlDown() || e.isMetaDown()) {
	            this.dialog.insertWord(9);
	        }
	    } else if (keyCode == KeyEvent.VK_F1) {
	        this.dialog.translationField.setText("");
	    } else if (keyCode == KeyEvent.VK_F2) {
	        this.dialog.translationField.setText(this.dialog.originalField.getText());
	    } else if (keyCode == KeyEvent.VK_F3) {
	    	this.dialog.lookUpSelectedWord();
	    } else if (keyCode == KeyEvent.VK_F4) {
			// F4 acts only while the sentence-translation button is shown, and translateSentence
			// further requires that button to be enabled.
			if (this.dialog.translateSentenceButton.isVisible()) {
				this.dialog.translateSentence();
			}
	    } else if (keyCode == KeyEvent.VK_F5) {
	        // F5 and F6 do nothing until a sentence is loaded.
	        if (this.dialog.currentEntry != null) {
	        	SubtitleBlock.playTranslationEntry();
	        }
	    } else if (keyCode == KeyEvent.VK_F6) {
	        if (this.dialog.currentEntry != null) {
	            WidgetRegistry.getInstance()
                    .addOrUpdate(this.dialog.currentEntry.startTime,
                        500);
	        }
	    } else if (keyCode == KeyEvent.VK_F7) {
	    } else if (keyCode == KeyEvent.VK_F8) {
	    } else if (keyCode == KeyEvent.VK_F9) {
	        // 退回到上一句，并把新句柄提交为当前句柄
	        this.dialog.goToPrevious();
	    } else if (keyCode == KeyEvent.VK_F10) {
	        this.dialog.goToNext();
	    }
	    
	    // This runs after every key, Escape included, so typing always resumes in the translation
	    // field.
	    this.dialog.translationField.requestFocusInWindow();
	}
}
