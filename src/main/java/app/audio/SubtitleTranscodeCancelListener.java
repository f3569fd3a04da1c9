/*
 * Mouse handler on the transcode progress dialog: Alt-click sets cancelled, so the read loop stops
 * and ffmpeg is destroyed without asking, while a confirmed plain click sets stopRequested and
 * sends "q" to ffmpeg's stdin, so ffmpeg ends early and the run is not reported as complete.
 */
package app.audio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JOptionPane;

final class SubtitleTranscodeCancelListener extends MouseAdapter {

  private SubtitleTranscoder transcoder;

  SubtitleTranscodeCancelListener(SubtitleTranscoder transcoder) {
    this.transcoder = transcoder;
  }

  @Override
  public final void mouseClicked(MouseEvent e) {
    if (e.isAltDown()) {
      transcoder.cancelled = true;
      return;
    }
    if (JOptionPane.showConfirmDialog(transcoder.progressWindow.getWindow(),
            "此操作会终止当前的转码任务\n"
            + "但是未完成的文件不会被删除",
            "确定要取消转码？",
            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
      try {
        transcoder.progressWindow.getWindow().setTitle("正在终止转码…");
        transcoder.stopRequested = true;
        transcoder.processWriter.write("q");
        transcoder.processWriter.flush();
      } catch (IOException ex) {
      }
    }
  }
}
