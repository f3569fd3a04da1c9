/*
 * Background job that writes the timeline's subtitles to one FCPXML 1.1 file. It ends at once when
 * the timeline has no blocks, then shows the modal settings dialog and goes on only when that
 * dialog's result is 1. The SubtitleExporter steps run in a fixed order: collectSubtitles, then
 * buildFcpXml1_1, then writeDocument. An indeterminate progress dialog is shown meanwhile, and
 * closing it interrupts this thread through CancelExportListener.
 */
package app.export;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import app.log.Log;
import app.subtitle.FileUtil;
import subtitle2.TimelineManager;
import dialog.DialogAutoCloser;

/**
 * 生成fcpxml文件的线程
 */
final class FcpxmlExportThread extends Thread {

    FcpxmlExportThread() {
    }

    @Override
    public final void run() {
        if (TimelineManager.getInstance().getBlocks().size() == 0) {
            return;
        }
        FcpxmlSettingsDialog dialog = new FcpxmlSettingsDialog();
        // The settings dialog is application-modal, so setVisible blocks this thread until the
        // dialog closes, and its result can be read right after.
        dialog.setVisible(true);
        // Only 1 continues; closing the settings window leaves result at its default 0, which ends
        // the job without writing anything.
        if (dialog.getResult() != 1) {
            return;
        }

        if (dialog.getVersion() == ExportFormat.FCPXML1_1) {
            // The target is outputDir/outputFileName.fcpxml; for example, the name ep1 gives
            // ep1.fcpxml in that folder.
            File outFile = new File(ExportSettings.getInstance().getOutputDir(), ExportSettings.getInstance().getOutputFileName() + ".fcpxml");
            Log.append2("开始生成FCPXML");
            Log.append2("目标位置：" + outFile.getAbsolutePath());
            JDialog loadingDialog = new JDialog();
            JProgressBar progressBar = new JProgressBar(0, 100);
            progressBar.setIndeterminate(true);
            loadingDialog.setTitle("正在生成FCPXML…");
            loadingDialog.setBounds(10, 10, 360, 60);
            loadingDialog.setResizable(false);
            loadingDialog.setMinimumSize(new Dimension(360, 60));
            loadingDialog.setLayout(new BorderLayout());
            loadingDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            loadingDialog.add(progressBar, BorderLayout.CENTER);
            FileUtil.centerOnScreen(loadingDialog);
            loadingDialog.setVisible(true);
            loadingDialog.setAlwaysOnTop(true);
            // Closing the progress dialog disposes it (DISPOSE_ON_CLOSE) and, through this
            // listener, interrupts this thread.
            loadingDialog.addWindowListener(new CancelExportListener(this));
            loadingDialog.pack();

            try {
                SubtitleExporter.collectSubtitles();
                Log.append2("计算核心数据完成");
                // A false result from the build step shows an error and returns before
                // writeDocument, so no file is written.
                if (SubtitleExporter.buildFcpXml1_1()) {
                    Log.append2("规划FCPXML数据完成");
                    SubtitleExporter.writeDocument(outFile.getAbsolutePath());
                    Log.append2("写入FCPXML文件完成");
                } else {
                    Log.append2("规划FCPXML数据失败！");
                    loadingDialog.dispose();
                    JOptionPane.showMessageDialog(null, "规划FCPXML数据失败！");
                    return;
                }

                loadingDialog.setTitle("完成!");
                // On success the dialog is retitled and left for DialogAutoCloser to close instead
                // of being disposed here.
                new DialogAutoCloser(loadingDialog).start();
            } catch (Exception e) {
                Log.append2("FCPXML写入失败");
                loadingDialog.dispose();
                JOptionPane.showMessageDialog(null, "FCPXML数据写入失败！");
            }
        }
    }
}
