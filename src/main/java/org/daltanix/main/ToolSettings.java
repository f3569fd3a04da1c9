package org.daltanix.main;

import java.util.Observable;

// 工具设置：当前工具与吸附开关
public final class ToolSettings extends Observable {
	
	private int toolIndex = 0;
	private boolean snapEnabled = true;
	
	private boolean followPlayback = false;
	
	
	// singleton design pattern
	private static ToolSettings instance = new ToolSettings();
	
	/**
	 * Gets the single instance of ToolSettings.
	 * 
	 * @return single instance of ToolSettings
	 */
	// singleton design pattern
	public static ToolSettings getInstance() {
		return instance;
	}
	
	// singleton design pattern
	private ToolSettings() {
	}
	
	
	public final int getTool() {
		return toolIndex;
	}
	
	public final void setTool(int newTool) {
		// Observers hear "Tool-Change" only when the index really changes.
		if (toolIndex != newTool) {
			toolIndex = newTool;
			// Observable skips notification unless setChanged was called first.
			setChanged();
			notifyObservers("Tool-Change");
		}
	}
	
	public final boolean isSnapEnabled() {
		return snapEnabled;
	}
	
	public final void setSnapEnabled(boolean newSetting) {
		// Unlike setTool, this notifies "Snap-Change" on every call, even when the value is
		// unchanged.
		snapEnabled = newSetting;
		setChanged();
		notifyObservers("Snap-Change");
	}
	
}
