/*
 * Runnable for the event thread that puts new text into a block's tooltip, repaints the block's
 * container, and, only while the block is active, passes the same text to the shared
 * active-document holder.
 */
package subtitle.ui;

import org.daltanix.main.ActiveDocumentHolder;

final class BlockTextUpdate implements Runnable {

   private SubtitleBlock block;
   private final String text;

   BlockTextUpdate(SubtitleBlock block, String text) {
      this.block = block;
      this.text = text;
   }

   public final void run() {
      this.block.setToolTipText(this.text);
      this.block.getParent().repaint();
      if (this.block.active) {
         ActiveDocumentHolder.getInstance().setCurrentText(this.text);
      }

   }
}
