/*
 * Listens for clicks on the transcode progress dialog. A plain click asks for confirmation and
 * then writes "q" to ffmpeg's stdin so ffmpeg stops by itself. An Alt-click skips the prompt and
 * sets owner.cancelled so the owner's read loop stops.
 */
package app.audio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JOptionPane;

/** 音频转码过程中用户点击取消图标时终止转码（按住 Alt 点击则直接置取消标志位） */
final class CancelTranscodeListener extends MouseAdapter {
    private AudioTranscodeThread owner;

    CancelTranscodeListener(AudioTranscodeThread owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.isAltDown()) {
            owner.cancelled = true;
            return;
        }
        int result = JOptionPane.showConfirmDialog(
                owner.progressDialog.getWindow(),
                "此操作会终止当前的转码任务\n" + "但是未完成的文件不会被删除",
                "确定要取消转码？",
                JOptionPane.YES_NO_OPTION);
        // Any answer other than yes, including closing the prompt, keeps transcoding.
        if (result != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            owner.progressDialog.getWindow().setTitle("正在终止转码…");
            // stopRequested is set before "q" is sent, so the summary line ffmpeg prints when it
            // stops is not taken as a completed transcode.
            owner.stopRequested = true;
            // 向 ffmpeg 发送 q 以结束转码
            owner.processInput.write("q");
            // OutputStreamWriter buffers its output, so the flush is what actually delivers "q" to
            // ffmpeg. A write failure is ignored and transcoding continues.
            owner.processInput.flush();
        } catch (IOException ex) {
        }
    }
}
