/*
 * Handles the user closing the AudioInfoExtractor dialog. It logs an interruption if conversion
 * had not finished, then sets cancelled, interrupts the thread and destroys the ffmpeg process
 * that run() is reading.
 */
package app.audio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import app.log.Log;

/** 用户手动关闭AudioInfoExtractor对象的窗口时中断提取音频线程 */
final class DialogCloseListener extends WindowAdapter {
    private AudioInfoExtractor owner;

    DialogCloseListener(AudioInfoExtractor owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        if (owner.finished == false) {
            Log.append2("频谱图生成中断");
        }
        owner.cancelled = true; // 置取消程序标志位
        owner.interrupt(); // 中断线程
        owner.process.destroy(); // 关闭FFmpeg子进程
    }
}
