package org.daltanix.main;

import subtitle.style.AssFileWriter;
import subtitle.ui.CountdownDialog;
import subtitle2.TimelineManager;
import app.settings.RenderSettings;
import app.subtitle.FileUtil;

import javax.swing.JOptionPane;

/**
 * 保存线程，同一时间只允许一个线程在保存
 *
 */
public final class SubtitleSaveThread extends Thread {
	
	private static volatile boolean saving = false;
	private static int savedCount = 0;
	
	private boolean saveSubtitle = true;
	private boolean exitAfter = false;
	
	public SubtitleSaveThread(boolean saveSubtitle, boolean exitAfter) {
		this.exitAfter = exitAfter;
		this.saveSubtitle = saveSubtitle;
	}
	
	/**
	 * 运行线程
	 */
	@Override
	public final void run() {
		// The flag is static and shared by every instance; a run that finds a save in progress
		// returns at once, skipping the save, the subtitle reload and the exit. The check and the
		// set are made by one thread at a time.
		synchronized (SubtitleSaveThread.class) {
			if (saving) {
				System.out.println("已有其他进程在保存工程");
				return;
			}
			saving = true;
		}
		if (saveSubtitle) {
			long startTime = System.currentTimeMillis();
			if (RenderSettings.getInstance().getAssType().equals("A")) { // 方法A
				AssFileWriter.buildOutputMethodA();
			} else { // 方法B或C
				AssFileWriter.buildOutputMethodB();
			}
			// 保存输出ASS文件
			boolean saved = AssFileWriter.writeProjectFile();
			// 保存arctime自有格式工程文件
			if (TimelineManager.getInstance().saveProject(null) && saved) {
				CountdownDialog.showMessage("保存成功");
			} else if (!saved) {
				JOptionPane.showMessageDialog(null, "字幕文件写入失败！");
			}
			
			savedCount++;
			long endTime = System.currentTimeMillis();
			System.out.println("生成字幕并保存工程文件" + savedCount + "次，耗时" + (endTime - startTime) + "毫秒");
		} else {
			// 生成临时输出ASS文件
			if (RenderSettings.getInstance().getAssType().equals("A")) { // 方法A
				AssFileWriter.buildOutputMethodA();
			} else { // 方法B或C
				AssFileWriter.buildOutputMethodB();
			}
			AssFileWriter.writeTempFile();
		}
		
		// 自动加载新的实时字幕到VLC
		if(!exitAfter) { //退出时不重新加载
			if (PlayerState.getInstance().getPlayer() != null) {
				PlayerState.getInstance().getPlayer().getMediaPlayer().setSubTitleFile(FileUtil.replaceExtension(DaltaNix.getInstance().mediaPath, ".ass"));
			}
		}
		// Cleared before the exit branch, so the flag is already false during the shutdown pauses.
		saving = false;

		// 程序退出前先停止VLC
		if (exitAfter) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (PlayerState.getInstance().getPlayer() != null) {
				PlayerState.getInstance().getPlayer().getMediaPlayer().stop();
				PlayerState.getInstance().getPlayer().release();
			}
			try {
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.exit(0);
		}
	}
}
