/*
 * A text area that, when it gains focus, hands its current font to the toolbar and registers
 * itself, so later font choices in the toolbar reach it through onFontChanged.
 */
package org.daltanix.views.font.demo;

import app.fonts.FontChangeListener;
import app.fonts.FontChooserToolBar;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;

@SuppressWarnings("serial")
public final class DemoTextArea extends JTextArea implements FontChangeListener, FocusListener {
	
    private final FontChooserToolBar fontListener;

    public DemoTextArea (FontChooserToolBar fontListener) {
	addFocusListener(this);
	this.fontListener = fontListener;
    }
    
    @Override
    public final void onFontChanged(Font newFont) {
	setFont(newFont);
    }

    @Override
    public final void focusGained(FocusEvent e) {
	fontListener.setCurrentFont(getFont());
	fontListener.addFontListener(this);
    }
    
    /**
     * It does not unregister from the toolbar here.
     */
    @Override
    public final void focusLost(FocusEvent e) {
    }
    
}
