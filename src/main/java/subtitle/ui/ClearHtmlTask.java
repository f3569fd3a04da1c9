package subtitle.ui;

import org.daltanix.main.ActiveDocumentHolder;

import subtitle2.TimelineManager;

/**
 * Runs when a block stops being active: redraws its outline and clears the bottom bar text,
 * unless another block is active and showing its own text there.
 */
final class ClearHtmlTask implements Runnable {

   private SubtitleBlock block;

   ClearHtmlTask(SubtitleBlock block) {
      this.block = block;
   }

   public final void run() {
      this.block.repaint();
      for (int i = 0; i < TimelineManager.getInstance().getBlocks().size(); ++i) {
         if (TimelineManager.getInstance().getBlocks().get(i).active) {
            return;
         }
      }

      ActiveDocumentHolder.getInstance().setCurrentText("");
   }
}
