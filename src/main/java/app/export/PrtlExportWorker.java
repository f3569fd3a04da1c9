/*
 * Runs the XML+PRTL export on its own thread: after the settings dialog confirms, it builds and
 * writes the XML document and then fills a PRTL template once per subtitle. The template text
 * comes from the dialog and is reused unchanged for every file. A progress dialog shows status,
 * and closing it sets the cancelled flag through PrtlExportWindowListener. collectSubtitles must
 * run first because both the XML step and the loop read SubtitleExporter.subtitles.
 */
package app.export;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringEscapeUtils;

import app.log.Log;
import app.subtitle.FileUtil;
import dialog.DialogAutoCloser;
import subtitle2.TimelineManager;

final class PrtlExportWorker extends Thread {

	/**
	 * Volatile because the window listener sets it on the event thread while this loop reads it.
	 */
	volatile boolean cancelled = false;
	private JDialog dialog;
	private JProgressBar progressBar;
	private JLabel statusLabel;

	@Override
	public final void run() {
		if (TimelineManager.getInstance().getBlocks().size() == 0) {
			return;
		}
		// 显示对话框
		ExportSettingsDialog exportDialog = new ExportSettingsDialog();
		exportDialog.setVisible(true);
		// 是否继续
		if (exportDialog.getResultCode() != 1) {
			return;
		}
		String templateText = exportDialog.getTemplateText();
		// 计时器
		long startTime = System.currentTimeMillis();
		// 输出文件路径
		File fcpXmlDataFile = new File(ExportSettings.getInstance().getOutputDir(),
				ExportSettings.getInstance().getOutputFileName() + ".xml");
		Log.append2("开始生成XML+PRTL数据");
		Log.append2("目标位置：" + fcpXmlDataFile.getAbsolutePath());
		// 进度条窗口
		dialog = new JDialog();
		dialog.setTitle("正在生成XML+PRTL…");
		dialog.setBounds(10, 10, 360, 90);
		dialog.setMinimumSize(new Dimension(360, 60));
		dialog.setLayout(new BorderLayout());
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		progressBar = new JProgressBar(0, 100);
		progressBar.setStringPainted(true);
		dialog.add(progressBar, BorderLayout.SOUTH);
		statusLabel = new JLabel("正在计算核心数据…");
		dialog.add(statusLabel, BorderLayout.NORTH);
		FileUtil.centerOnScreen(dialog);
		dialog.setVisible(true);
		dialog.setAlwaysOnTop(true);
		dialog.addWindowListener(new PrtlExportWindowListener(this));
		dialog.pack();
		// 计算字幕数据
		try {
			progressBar.setValue(1); // 1%
			SubtitleExporter.collectSubtitles();
			Log.append2("核心数据计算完成");
			// 规划XML结构数据
			statusLabel.setText("正在规划XML结构数据…");
			SubtitleExporter.buildPremiereXmlPrtl();
			progressBar.setValue(2); // 2%
			Log.append2("XML结构数据规划完成");
			// 写入XML文件
			SubtitleExporter.writeDocument(fcpXmlDataFile.getAbsolutePath());
			Log.append2("XML文件写入完成");
		} catch (Exception e1) {
			e1.printStackTrace();
			statusLabel.setText("XML数据创建或写入失败");
			JOptionPane.showMessageDialog(null, "XML数据创建或写入失败！");
			Log.append2("XML数据创建或写入失败！");
			dialog.dispose();
			return;
		}
		// 开始批量生成PRTL
		if (cancelled) {
			return;
		}
		// At most the first 20 subtitles get PRTL files, so 35 subtitles yield 20 files.
		for (int i = 0; i < (SubtitleExporter.subtitles.size() > 20 ? 20 : SubtitleExporter.subtitles.size()); i++) {
			// 取消操作中止渲染
			if (cancelled) {
				Log.append2("PRTL序列渲染终止");
				return;
			}
			statusLabel.setText("正在渲染：" + SubtitleExporter.subtitles.get(i)[0]);
			File prtlFile = new File(ExportSettings.getInstance().getOutputDir(),
					SubtitleExporter.subtitles.get(i)[1] + ".prtl");
			// The greedy pattern spans from the first <TRString to the last </TRString> on one
			// line; quoteReplacement keeps $ and backslashes in the text literal, and escapeXml10
			// escapes markup characters.
			String withText = templateText.replaceFirst("<TRString.*>.+</TRString>",
					Matcher.quoteReplacement("<TRString>" + StringEscapeUtils.escapeXml10(SubtitleExporter.subtitles.get(i)[0]) + "</TRString>"));
			// RunCount becomes the text length plus one, so "Hello" gives 6; length counts UTF-16
			// code units.
			String prtlText = withText.replaceFirst("RunCount=\"\\d+\"",
					"RunCount=\"" + (SubtitleExporter.subtitles.get(i)[0].length() + 1) + "\"");
			try {
				FileUtils.writeStringToFile(prtlFile, prtlText, "UTF-16LE");
			} catch (IOException e) {
				System.out.println("写入PRTL文件失败：" + SubtitleExporter.subtitles.get(i)[0]);
				JOptionPane.showMessageDialog(null, "PRTL文件写入失败！");
				Log.append2("PRTL文件写入失败！");
				dialog.dispose();
				return;
			}
			// 设置进度条进度
			progressBar.setValue(2 + (int) (98f * i / SubtitleExporter.subtitles.size()));
		}
		progressBar.setValue(100);
		long endTime = System.currentTimeMillis();
		statusLabel.setText("成功渲染并写入" + SubtitleExporter.subtitles.size() + "条字幕，共用时" + (endTime - startTime) / 1000 + "秒");
		Log.append2("XML+PRTL数据全部创建完成");
		try {
			sleep(2000);
		} catch (InterruptedException e) {
		}
		// 窗口自动关闭
		new DialogAutoCloser(dialog).start();
		FileUtil.openInFileManager(ExportSettings.getInstance().getOutputDir());
	}

}
