/*
 * Asks the user for MP3 or WAV, then runs ffmpeg to write only the input's audio (-vn drops the
 * video) to outputBase plus the chosen extension, while a ProgressDialog is shown. Merged ffmpeg
 * output is parsed for duration and elapsed time to drive the progress value, and for the summary
 * line that marks completion. ffmpeg's stdin is kept in processInput so CancelTranscodeListener
 * can send "q"; that listener sets stopRequested first so the summary printed on stopping is not
 * counted as done. An Alt-click sets cancelled instead, which ends reading at the next line. At
 * the end the title reports the outcome and DialogAutoCloser closes the window after a one-second
 * pause.
 */
package app.audio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JOptionPane;

import app.log.Log;
import ffmpeg.FfmpegLocator;
import dialog.DialogAutoCloser;
import org.daltanix.main.DaltaNix;
import subtitle.ui.ProgressDialog;
import subtitle2.TimecodeFormat;

/** 线程：提取音频（音频转换保存到另一文件） */
public final class AudioTranscodeThread extends Thread {
    /**
     * cancelled, stopRequested, progressDialog and processInput are package-private for
     * CancelTranscodeListener.
     */
    private String inputPath; private String outputBase; private boolean transcodeDone;
    /**
     * These flags are written by CancelTranscodeListener on the EDT and read by this thread, and
     * volatile makes those writes visible here.
     */
    volatile boolean cancelled; // 用于取消的标志位，置位后停止读取 process 的输出
    volatile boolean stopRequested; // set when "q" was sent to stop ffmpeg early
    ProgressDialog progressDialog; // 进度提示窗口

    /**
     * processInput wraps ffmpeg's stdin and is assigned only after the process starts.
     */
    private Process process; OutputStreamWriter processInput;

    public AudioTranscodeThread(String inputPath, String outputBase) {
        setDaemon(true);
        this.inputPath = inputPath;
        this.outputBase = outputBase; // 输出路径的指定（不包含后缀名）
        this.transcodeDone = false;
        this.cancelled = false;
    }

    @Override
    public final void run() {
        String codecName = null; // 提取音频格式
        String fileExt = null; // 输出文件后缀名

        String options[] = new String[] { "取消", "<html>提取音频<br>格式：MP3</html>",
                "<html>提取音频<br>格式：WAV</html>" };
        // The returned index matches options: 0 cancels, 1 is MP3, 2 is WAV. Closing the dialog
        // returns JOptionPane.CLOSED_OPTION, which no case matches.
        int result = JOptionPane.showOptionDialog(
                DaltaNix.mainFrame,
                "<html>将原始视频文件中的音频提取为独立音频文件<br>" +
                        "<font color=\"#666666\">·注意：尽量使用纯英文路径和文件名<br>"
                        +
                        "·输出的文件将存放在\"视频文件名_Audio_Export\"文件夹中</font>" +
                        "</html>",
                "选择音频格式", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options,
                options[1]);
        if (result == 0) {
            return;
        }
        switch (result) {
            case 1:
                codecName = "libmp3lame";
                fileExt = ".mp3";
                break;
            case 2:
                codecName = "pcm_s16le";
                fileExt = ".wav";
                break;
        }
        // fileExt is still null when the option dialog was closed, so the thread ends without
        // starting ffmpeg.
        if (fileExt == null) {
            return;
        }
        // 分配进度监控对象
        this.progressDialog = new ProgressDialog();
        progressDialog.getWindow().setTitle("音频转码中…");
        progressDialog.getProgressBar().setIndeterminate(true);
        progressDialog.getProgressBar().setMaximum(60);
        progressDialog.setMessage("\uf1c7");
        progressDialog.setProgress(0);
        progressDialog.getWindow().setVisible(true);

        // 添加鼠标点击监听器（点击图标的时候取消提取音频）
        progressDialog.getComponent().addMouseListener(new CancelTranscodeListener(this));

        long t1 = System.currentTimeMillis();
        Log.append2("音频转码开始...");
        // The output path is outputBase with the extension appended, for example a base ending in
        // "movie" becomes "movie.mp3".
        ProcessBuilder ffmpegBuilder = new ProcessBuilder(
                FfmpegLocator.getPath(), "-i", inputPath, "-acodec",
                codecName, "-vn", "-y", outputBase.concat(fileExt));

        // 重定向错误流，不然会在标准流阻塞
        ffmpegBuilder.redirectErrorStream(true);

        try {
            process = ffmpegBuilder.start(); // 开启子进程
            processInput = new OutputStreamWriter(process.getOutputStream(), "UTF-8");

            // ffmpeg的控制台输出编码： UTF-8
            InputStreamReader isReader = new InputStreamReader(process.getInputStream(), "UTF-8");
            BufferedReader reader = new BufferedReader(isReader);
            String outline = null;

            long duration = -1;
            // Setting cancelled stops reading after the current line, and the process is then
            // destroyed below.
            while (cancelled == false && (outline = reader.readLine()) != null) {
                System.out.println(outline);
                if (outline.contains("Duration:")) {
                    String durationText = outline.substring(outline.indexOf("Duration:") + 9, outline.indexOf(","));
                    duration = TimecodeFormat.parseTime(durationText.trim().substring(1), 200, 0);
                }
                // Progress is computed as in the other extractors: for example, 30000 elapsed over
                // a 120000 duration gives 25.
                if (!((duration == -1) || (outline.contains("time=") == false))) {
                    String timeText = outline.substring(outline.indexOf("time=") + 5, outline.indexOf("bitrate="));
                    timeText = timeText.trim().substring(1);
                    int progress = Math.round(
                            (float) TimecodeFormat.parseTime(timeText, 200, 0) / duration * 100);
                    progressDialog.setProgress(progress);
                }
                // ffmpeg's summary line is the only signal that the output file was completed, unless
                // "q" stopped ffmpeg early.
                if (outline.contains("global headers") && outline.contains("muxing overhead") && !stopRequested) {
                    Log.append2("音频转码完成");
                    transcodeDone = true;
                }
            }
            // The process is destroyed whether the loop ended at end of output or on cancel.
            process.destroy();
        } catch (IOException e) {
            Log.append2("音频转码出错：" + e.getMessage());
        }

        long t2 = System.currentTimeMillis();
        System.out.println("音频转码花费了" + (t2 - t1) + "毫秒");
        // The title reports whether the summary line of a run not stopped by "q" was seen before
        // reading stopped.
        if (transcodeDone) {
            progressDialog.getWindow().setTitle("音频转码完成");
        } else {
            progressDialog.getWindow().setTitle("音频转码未完成");
        }
        System.out.println("transcode-audio-terminate");
        try {
            // The final title stays visible for at least one second before DialogAutoCloser
            // starts. An interrupt only shortens that wait.
            Thread.sleep(1000);
        } catch (InterruptedException e) {

        }
        new DialogAutoCloser(progressDialog.getWindow()).start();
    }
}
