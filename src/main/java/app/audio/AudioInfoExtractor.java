/*
 * Runs ffmpeg in a daemon thread to turn the input's audio into a temporary mono, 8-bit, 6000 Hz
 * WAV, and shows a progress dialog that the constructor builds and displays. The run loop parses
 * ffmpeg's merged console output. The "Duration:" line gives the total, each "time=" line gives a
 * percentage, and a line with both "global headers" and "muxing overhead" marks success. On
 * success the WAV becomes a spectrogram image stored in PreviewImageHolder. On every path the
 * dialog is disposed on the EDT through DisposeDialogTask. The fields are package-private because
 * DialogCloseListener, TitleUpdateTask and DisposeDialogTask read or set them.
 */
package app.audio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import app.log.Log;
import app.preview.PreviewImageHolder;
import app.subtitle.DelayedGc;
import app.subtitle.FileUtil;
import audio.Spectrogram;
import ffmpeg.FfmpegLocator;
import render.SpectrumRenderer;
import wav.AudioFile;
import subtitle2.TimecodeFormat;

/** 线程：提取音频信息 */
public final class AudioInfoExtractor extends Thread {
    /**
     * finished becomes true only when ffmpeg's summary line is seen, and it decides whether the
     * spectrogram is built.
     */
    private String inputPath; private String wavPath; boolean finished;
    boolean cancelled; // 用于取消的标志位，用户关闭对话框后停止读取 process 的输出
    JDialog dialog; JProgressBar progressBar; Process process;

    public AudioInfoExtractor(String inputPath, int framerate) {
        setDaemon(true);
        this.inputPath = inputPath;
        // 分配临时工作目录
        String tmpdir = System.getProperty("java.io.tmpdir");
        if (!tmpdir.endsWith(File.separator)) {
            tmpdir = tmpdir + File.separator;
        }
        // SpectrumLoader builds the same path, so both write the same temporary WAV file.
        this.wavPath = tmpdir + "Daltanix" + File.separator + "tempaudio.wav";
        (new File(tmpdir + "Daltanix")).mkdirs();

        // 分配进度监控对象
        this.finished = false;
        this.cancelled = false;
        this.dialog = new JDialog();
        dialog.setTitle("提取音频信息…");
        dialog.setBounds(10, 10, 360, 60);
        dialog.setMinimumSize(new Dimension(360, 60));
        dialog.setLayout(new BorderLayout());
        // Closing the dialog disposes it and also fires windowClosing in the DialogCloseListener
        // added below, which stops the conversion.
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.progressBar = new JProgressBar(0, 100);
        progressBar.setStringPainted(true);
        dialog.add(progressBar, BorderLayout.CENTER);
        FileUtil.centerOnScreen(dialog);
        dialog.setVisible(true);
        dialog.setAlwaysOnTop(true);
        dialog.addWindowListener(new DialogCloseListener(this));
        dialog.pack();
    }

    @Override
    public final void run() {
        // The previous preview image is cleared before conversion starts, so nothing from the last
        // file stays in the holder if this run fails.
        PreviewImageHolder.getInstance().clear();
        Log.append2("音频转换开始...");

        ProcessBuilder ffmpegBuilder = new ProcessBuilder(
                FfmpegLocator.getPath(), "-i", inputPath, "-acodec",
                "pcm_u8", "-ac", "1", "-ar", "6000", "-y", wavPath);
        // 重定向错误流，不然会在标准流阻塞
        ffmpegBuilder.redirectErrorStream(true);

        try {
            process = ffmpegBuilder.start(); // 开启子进程
            // ffmpeg的控制台输出编码： UTF-8
            InputStreamReader isReader = new InputStreamReader(process.getInputStream(), "UTF-8");
            BufferedReader reader = new BufferedReader(isReader);
            String outline = null;

            long duration = -1;
            // cancelled is checked before each read, so closing the dialog ends the loop after the
            // current line.
            while (cancelled == false && (outline = reader.readLine()) != null) {
                if (outline.contains("Duration:")) {
                    // The text from after "Duration:" up to the line's first comma, such as "
                    // 00:01:30.50", is trimmed and its first character dropped before parseTime
                    // converts it. The time= value below goes through the same arguments, so both
                    // values are in one unit.
                    String durationText = outline.substring(outline.indexOf("Duration:") + 9, outline.indexOf(","));
                    duration = TimecodeFormat.parseTime(durationText.trim().substring(1), 200, 0);
                }
                // A percentage is computed only once the duration is known and the line carries a
                // time= field.
                if (!((duration == -1) || (outline.contains("time=") == false))) {
                    String timeText = outline.substring(outline.indexOf("time=") + 5, outline.indexOf("bitrate="));
                    timeText = timeText.trim().substring(1);
                    // The float cast keeps the division from truncating to zero. For example, an
                    // elapsed value of 45000 over a duration of 90000 gives 0.5, times 100 rounds
                    // to 50.
                    int progress = Math.round(
                            (float) TimecodeFormat.parseTime(timeText, 200, 0) / duration * 100);
                    progressBar.setValue(progress);
                }
                if (outline.contains("global headers") && outline.contains("muxing overhead")) {
                    Log.append2("音频信息提取完成");
                    finished = true;
                }
            }
            // The loop ends either at end of output or on cancel. In both cases the ffmpeg process
            // is destroyed.
            process.destroy();
        } catch (IOException e) {
            Log.append2("音频信息提取出错：" + e.getMessage());
        }
        if (finished) {
            // The title change is queued before the spectrogram work starts, so the dialog shows
            // the rendering step while this thread renders.
            SwingUtilities.invokeLater(new TitleUpdateTask(this));
            // 生成频谱图
            AudioFile wavfile = new AudioFile(wavPath);
            Spectrogram spectrogram = new Spectrogram(wavfile, 512, 8);

            SpectrumRenderer spectrumRenderer = new SpectrumRenderer();

            // 直接输出到内存以便展示
            BufferedImage spectrumImage = spectrumRenderer.render(spectrogram);
            PreviewImageHolder.getInstance().setImage(spectrumImage);

            // The dialog is disposed only after the image has been stored in the holder.
            SwingUtilities.invokeLater(new DisposeDialogTask(this));

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {

            }

            // 调用建议垃圾回收
            new DelayedGc(5).start();
        } else {
            // When conversion failed or was cancelled, the dialog is still disposed and no
            // spectrogram is built.
            SwingUtilities.invokeLater(new DisposeDialogTask(this));
        }

    }

}
