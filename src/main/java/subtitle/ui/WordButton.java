/*
 * A transparent, non-focusable button that shows one word in the translation helper's word panel
 * and also accepts dragged text. Dropping a string on the button whose text is the HTML plus sign
 * asks the owning dialog to add a new word, and dropping on any other button replaces its word.
 * Clicks are handled by WordButtonMouseListener. Painting the border also draws the button's
 * position among its siblings as a small number.
 */
package subtitle.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import javax.swing.JButton;

import app.fonts.AppFonts;

final class WordButton extends JButton implements DropTargetListener {
  
  TransHelperDialog owner;
  
  public WordButton(TransHelperDialog owner, String text) {
    super(text);
    this.owner = owner;
    setOpaque(false);
    setFocusable(false);
    setToolTipText("<html>单击将该词汇插入到译文<br>右键单击删除该词汇</html>");

    // The DropTarget attaches itself to this button, so no reference to it has to be kept, and
    // only copy drops are offered.
    new DropTarget(this, DnDConstants.ACTION_COPY, this);
    addMouseListener(new WordButtonMouseListener(this));
  }
  
  public void dragEnter(DropTargetDragEvent dtde) {}
  
  public void dragExit(DropTargetEvent dte) {}
  
  public void dragOver(DropTargetDragEvent dtde) {}
  
  public void drop(DropTargetDropEvent event) {
    
    // Accept copy drops
    if (event.isDataFlavorSupported(DataFlavor.stringFlavor)) {
      event.acceptDrop(DnDConstants.ACTION_COPY);
      try {
        String string = (String) event.getTransferable().getTransferData(DataFlavor.stringFlavor);
        // The plus button is recognised by its exact text, the same test that
        // WordButtonMouseListener uses to ignore clicks on it.
        if (getText().equals("<html>＋</html>")) {
          owner.addWord(string);
        } else {
          setText(string);
        }
      } catch (UnsupportedFlavorException ufe) {} catch (IOException ieo) {}
      // If the text can't be read, the button's text stays as it was, but the drop is still
      // reported as complete.
      event.dropComplete(true);
    }
  }
  
  public void dropActionChanged(DropTargetDragEvent dtde) {}
  
  @Override
  protected final void paintBorder(Graphics g) {
    super.paintBorder(g);
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
    g2.setColor(ThemeColors.greenSemi);
    g2.setFont(AppFonts.roboto12);
    int index = 0;
    // The scan starts at 1, so the child at position 0 never gets a number, and index stays 0 when
    // this button is not found.
    for (int i = 1; i < getParent().getComponentCount(); i++) {
      Component c = getParent().getComponent(i);
      if (c == this) {
        index = i;
        break;
      }
    }
    // Only child positions 1 to 9 get a label. A button at position 4 shows "4", and positions
    // from 10 on show nothing.
    if (index > 0 && index < 10) {
      g2.drawString(index + "", 6, 16);
    }
    
    g2.dispose();
  }
  
}
