package subtitle.ui;

/**
 * Queued by SubtitleBlock.repaintLater: repaints the block on the event thread.
 */
final class OpenDialogTask2 implements Runnable {

   private SubtitleBlock block;

   OpenDialogTask2(SubtitleBlock block) {
      this.block = block;
   }

   public final void run() {
      this.block.repaint();
   }
}
