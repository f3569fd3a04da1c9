/*
 * Writes an FCPXML document and then one PNG image per subtitle, showing progress and a status
 * label in a dialog. It applies the same empty-timeline check and modal settings gate as the plain
 * export, then runs collectSubtitles, buildFcpXml1_4 and writeDocument. After that it renders each
 * entry of SubtitleExporter.subtitles with SubtitleRenderer2 at the configured video size. Each
 * entry is used as a string array: element 0 is the rendered text and element 1 the PNG file name.
 * Closing the dialog sets cancelled through CancelPngListener, and the render loop checks that
 * flag before every frame.
 */
package app.export;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.apache.commons.lang3.StringEscapeUtils;

import app.log.Log;
import app.subtitle.FileUtil;
import subtitle2.TimelineManager;
import subtitle.style.AssStyle;
import render.FrameRenderer;
import render.SubtitleRenderer2;
import ffmpeg.FfmpegLocator;
import dialog.DialogAutoCloser;

/**
 * 生成FCPXML+PNG的线程
 */
final class FcpxmlPngThread extends Thread {

    /**
     * Set by CancelPngListener on the event dispatch thread and read by this thread; volatile
     * makes the write visible here without locking.
     */
    volatile boolean cancelled = false;
    /**
     * Created in run and kept as fields so that the render loop can update the bar and label, and
     * can dispose the dialog on failure.
     */
    private JDialog dialog;
    private JProgressBar progressBar;
    private JLabel statusLabel;

    FcpxmlPngThread() {
    }

    @Override
    public final void run() {
        // With no blocks there is nothing to export, so the thread ends before any dialog appears.
        if (TimelineManager.getInstance().getBlocks().size() == 0) {
            return;
        }
        FcpxmlSettingsDialog settingsDialog = new FcpxmlSettingsDialog();
        settingsDialog.setVisible(true);
        if (settingsDialog.getResult() != 1) {
            return;
        }

        // Only the FCPXML1_1 setting proceeds; any other value ends the thread without a message.
        if (settingsDialog.getVersion() == ExportFormat.FCPXML1_1) {
            File outFile = new File(ExportSettings.getInstance().getOutputDir(), ExportSettings.getInstance().getOutputFileName() + ".fcpxml");
            Log.append2("开始生成FCPXML+PNG");
            Log.append2("目标位置：" + outFile.getAbsolutePath());
            this.dialog = new JDialog();
            progressBar = new JProgressBar(0, 100);
            this.dialog.setTitle("正在生成FCPXML+PNG…");
            this.dialog.setBounds(10, 10, 360, 60);
            this.dialog.setResizable(false);
            this.dialog.setMinimumSize(new Dimension(360, 60));
            this.dialog.setLayout(new BorderLayout());
            this.dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            this.dialog.add(progressBar, BorderLayout.CENTER);
            // Unlike the plain export, this bar is determinate and paints its percentage, which
            // the render loop advances.
            progressBar.setStringPainted(true);
            statusLabel = new JLabel("正在计算核心数据…");
            this.dialog.add(statusLabel, BorderLayout.NORTH);
            FileUtil.centerOnScreen(this.dialog);
            this.dialog.setVisible(true);
            this.dialog.setAlwaysOnTop(true);
            this.dialog.addWindowListener(new CancelPngListener(this));
            this.dialog.pack();

            // Taken before the FCPXML steps, so the reported time covers both the document and the
            // PNG rendering.
            final long startTime = System.currentTimeMillis();

            try {
                SubtitleExporter.collectSubtitles();
                Log.append2("计算核心数据完成");
                // If planning fails, the dialog is disposed, an error is shown, and no PNG is
                // rendered.
                if (SubtitleExporter.buildFcpXml1_4()) {
                    Log.append2("规划FCPXML数据完成");
                    SubtitleExporter.writeDocument(outFile.getAbsolutePath());
                    Log.append2("写入FCPXML文件完成");
                } else {
                    Log.append2("规划FCPXML数据失败！");
                    this.dialog.dispose();
                    JOptionPane.showMessageDialog(null, "规划FCPXML数据失败！");
                    return;
                }
            } catch (Exception e) {
                Log.append2("FCPXML写入失败");
                this.dialog.dispose();
                JOptionPane.showMessageDialog(null, "FCPXML数据写入失败！");
                return;
            }

            // A close during the FCPXML steps is caught here, before the first image; the dialog
            // has already been disposed by its close operation.
            if (cancelled) return;

            //开始生成
            FrameRenderer renderer = new SubtitleRenderer2();
            for (int i = 0; i < SubtitleExporter.subtitles.size(); i++) {
                // Checked once per subtitle, so a cancel stops after the current image; PNGs
                // already written stay on disk.
                if (cancelled) {
                    Log.append2("PNG序列渲染终止");
                    return;
                }
                statusLabel.setText("正在渲染：" + SubtitleExporter.subtitles.get(i)[0]);
                // The renderer receives the configured width and height and the subtitle text,
                // with null as the fourth argument.
                BufferedImage img = renderer.render(ExportSettings.getInstance().getVideoWidth(), ExportSettings.getInstance().getVideoHeight(), SubtitleExporter.subtitles.get(i)[0], null);
                try {
                    // When enabled, FfmpegLocator writes the PNG with JSON metadata; otherwise
                    // ImageIO writes a plain PNG.
                    if (ExportSettings.getInstance().isEnabled()) {
                        JsonObject metaData = new JsonObject();
                        JsonArray array = new JsonArray();
                        JsonObject entry = new JsonObject();
                        entry.addProperty("key", "TextContent");
                        // The metadata holds an array of key/value entries: TextContent with the
                        // subtitle text, then AssStyleString with the export style's string, each
                        // passed through escapeJson first.
                        entry.addProperty("value", StringEscapeUtils.escapeJson(SubtitleExporter.subtitles.get(i)[0]));
                        array.add(entry);

                        entry = new JsonObject();
                        entry.addProperty("key", "AssStyleString");
                        AssStyle style = ExportSettings.getInstance().getExportStyle();
                        entry.addProperty("value", StringEscapeUtils.escapeJson(style.toString()));
                        array.add(entry);

                        metaData.add("array", array);
                        // The file is element 1 plus .png in the output folder; for example, 0001
                        // gives 0001.png.
                        FfmpegLocator.writePngWithMetadata(img, new File(ExportSettings.getInstance().getOutputDir(), SubtitleExporter.subtitles.get(i)[1] + ".png"), metaData);
                    } else {
                        ImageIO.write(img, "PNG", new File(ExportSettings.getInstance().getOutputDir(), SubtitleExporter.subtitles.get(i)[1] + ".png"));
                        // Thread.sleep can throw InterruptedException, which the catch below
                        // handles like any write error.
                        sleep(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.append2("PNG文件写入失败");
                    this.dialog.dispose();
                    JOptionPane.showMessageDialog(null, "PNG文件写入失败！");
                    return;
                }
                // Progress starts at 2 and grows with the index: with 50 subtitles, i = 0 gives 2,
                // and i = 49 gives (int)(98 * 49 / 50) + 2 = 96 + 2 = 98; the line after the loop
                // sets 100.
                progressBar.setValue((int) (98 * (float) i / SubtitleExporter.subtitles.size()) + 2);
            }
            progressBar.setValue(100);
            long endTime = System.currentTimeMillis();
            // Milliseconds are divided by 1000 in long arithmetic, so 2999 ms is shown as 2
            // seconds.
            statusLabel.setText("成功渲染并写入" + SubtitleExporter.subtitles.size() + "条字幕，共用时" + (endTime - startTime) / 1000 + "秒");
            Log.append2("FCPXML+PNG数据全部创建完成");
            this.dialog.setTitle("完成!");
            // The finished dialog is handed to DialogAutoCloser rather than disposed here.
            new DialogAutoCloser(this.dialog).start();
        }
    }
}
