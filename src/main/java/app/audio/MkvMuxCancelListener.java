/*
 * Mouse handler for a MkvMuxer's progress dialog: a confirmed plain click retitles the window,
 * sets stopRequested and writes and flushes "q" to the muxer's processWriter.
 */
package app.audio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JOptionPane;

final class MkvMuxCancelListener extends MouseAdapter {

  private MkvMuxer muxer;

  MkvMuxCancelListener(MkvMuxer muxer) {
    this.muxer = muxer;
  }

  @Override
  public final void mouseClicked(MouseEvent e) {
    // Alt-click skips the confirmation and only sets cancelled; nothing is written to
    // processWriter.
    if (e.isAltDown()) {
      muxer.cancelled = true;
      return;
    }
    if (JOptionPane.showConfirmDialog(muxer.progressWindow.getWindow(),
            "此操作会终止当前的封装任务\n"
            + "但是未完成的文件不会被删除",
            "确定要取消吗？",
            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
      try {
        muxer.progressWindow.getWindow().setTitle("正在终止封装…");
        muxer.stopRequested = true;
        muxer.processWriter.write("q");
        muxer.processWriter.flush();
      } catch (IOException ex) {
      }
    }
  }
}
