/*
 * Cuts the span from startMillis to endMillis out of the input with ffmpeg and writes it as a
 * temporary 16-bit, mono, 8000 Hz WAV, applying the volume filter from RenderSettings. On success
 * it passes that file and the SubtitleBlock listener to a speech-recognition thread. Success means
 * ffmpeg printed its summary line containing "global headers" and "muxing overhead". An
 * IOException ends the thread without starting recognition.
 */
package app.audio;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import app.settings.RenderSettings;
import ffmpeg.FfmpegLocator;
import subtitle.ui.SubtitleBlock;
import subtitle2.TimecodeFormat;
import voice.BaiduVoiceRecognizer;

/** 线程：提取音频片段用于语音识别 */
public final class AudioSegmentExtractor extends Thread {
    private String inputPath; private String outputPath; private boolean extracted;
    private Process process; private long startMillis; private long endMillis;
    private SubtitleBlock listener;

    public AudioSegmentExtractor(String inputPath, long startMillis, long endMillis, SubtitleBlock listener) {
        setDaemon(true);
        this.inputPath = inputPath;
        this.startMillis = startMillis; this.endMillis = endMillis;
        this.listener = listener;

        // 分配临时工作目录
        String tmpdir = System.getProperty("java.io.tmpdir");
        if (!tmpdir.endsWith(File.separator)) {
            tmpdir = tmpdir + File.separator;
        }
        // The file name is fixed, so each extraction overwrites the previous segment.
        this.outputPath = tmpdir + "Daltanix" + File.separator + "tempaudio-section.wav";
        (new File(tmpdir + "Daltanix")).mkdirs();

        this.extracted = false;
    }

    @Override
    public final void run() {
        System.out.println("音频片段提取开始...");
        // -ss before -i seeks the input, and -t is the length, not the end. For example, a start
        // of 12000 and an end of 15500 give a length of 3500 ms, and both values are formatted by
        // TimecodeFormat.formatTime.
        ProcessBuilder ffmpegBuilder = new ProcessBuilder(
                FfmpegLocator.getPath(), "-ss",
                TimecodeFormat.formatTime(startMillis, 500, 0),
                "-t",
                TimecodeFormat.formatTime(endMillis - startMillis, 500, 0),
                "-i", inputPath, "-acodec",
                "pcm_s16le", "-ac", "1", "-ar", "8000",
                "-af", "volume=" + RenderSettings.getInstance().getVolume(),
                "-y", outputPath);
        // 重定向错误流，不然会在标准流阻塞
        ffmpegBuilder.redirectErrorStream(true);

        try {
            process = ffmpegBuilder.start(); // 开启子进程
            // ffmpeg的控制台输出编码： UTF-8
            InputStreamReader isReader = new InputStreamReader(process.getInputStream(), "UTF-8");
            BufferedReader reader = new BufferedReader(isReader);
            String outline = null;
            // The output is read to the end both to spot the summary line and to keep ffmpeg from
            // blocking on a full pipe.
            while ((outline = reader.readLine()) != null) {
                if (outline.contains("global headers") && outline.contains("muxing overhead")) {
                    extracted = true;
                }
            }
            process.destroy();
        } catch (IOException e) {
            return;
        }
        // Recognition starts only after ffmpeg reported a completed output file.
        if (extracted == true) {
            // 启动语音识别
            BaiduVoiceRecognizer recognizer = new BaiduVoiceRecognizer(outputPath, listener);
            recognizer.start();
        }
    }
}
