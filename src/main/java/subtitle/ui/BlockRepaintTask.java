package subtitle.ui;

/**
 * Queued by SubtitleBlock.repaintLater: repaints the block on the event thread.
 */
final class BlockRepaintTask implements Runnable {

   private SubtitleBlock block;

   BlockRepaintTask(SubtitleBlock block) {
      this.block = block;
   }

   public final void run() {
      this.block.repaint();
   }
}
