/*
 * Runs forever in the background. After a 5-second start delay it waits out the autosave interval.
 * Then, if autosave is on and a media path is set, it saves a timestamped project copy under the
 * temp directory's Daltanix/AutoBackup folder and reloads the media's .ass subtitle file into the
 * player.
 */
package org.daltanix.main;

import app.log.Log;
import app.settings.PreferencesStore;
import app.subtitle.FileUtil;
import subtitle2.TimelineManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;

/**
 * 定时保存线程：自动备份工程文件
 *
 */
public final class AutoBackupThread extends Thread {
	/**
	 * 运行线程
	 */
	@Override
	public final void run() {
		try {
			sleep(5000);
		} catch (InterruptedException e) {
			// 此异常可忽略
			;
		}
		System.out.println("自动保存线程开启");
		File autoDir = new File(FilenameUtils.concat(FilenameUtils.concat(System.getProperty("java.io.tmpdir"), "Daltanix"), "AutoBackup"));
		autoDir.mkdirs();
		
		// Timestamps have minute resolution, so two backups of the same media within one minute
		// get the same file name.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmm");
		while (true) {
			// 只有完整睡眠一秒才计数
			int i = 0;
			// Counts only completed one-second sleeps and re-reads the interval on every pass; a
			// 2-minute interval loops until i passes 120, about 121 seconds.
			while (i<=PreferencesStore.getInstance().getAutosaveInterval()*60) {
				try {
					sleep(1000);
					i++;
				} catch (InterruptedException e) {
					// 此异常可忽略
					;
				}
			}
			if (PreferencesStore.getInstance().isAutosave() && !DaltaNix.getInstance().mediaPath.equals("")) {
				Date nowData = new Date();
				File autoFile = new File(autoDir, FilenameUtils.getBaseName(DaltaNix.getInstance().mediaPath) + "-" + dateFormat.format(nowData) + ".atpj");
				if (TimelineManager.getInstance().saveProject(autoFile)) {
					Log.append2("自动备份成功@" + dateFormat.format(nowData));
				}
				// 自动加载新的实时字幕到VLC
				if (PlayerState.getInstance().getPlayer() != null) {
					PlayerState.getInstance().getPlayer().getMediaPlayer().setSubTitleFile(FileUtil.replaceExtension(DaltaNix.getInstance().mediaPath, ".ass"));
				}
			}
			
		}
		
		
	}
}
