/*
 * Sets the preview window's title and its icon from the shared icon resources.
 */
package ui;

import javax.swing.JFrame;

import app.resources.IconResources;

/**
 * 预览窗口，启动时创建，默认隐藏
 */
public final class PreviewFrame extends JFrame {

	public PreviewFrame() {
		setTitle("预览");
		setIconImage(IconResources.appIconImage);
	}
}
