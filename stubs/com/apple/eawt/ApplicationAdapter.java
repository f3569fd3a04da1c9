/*
 * Plain stand-in for macOS's com.apple.eawt.ApplicationAdapter, absent from JDK 17 on Linux.
 */
package com.apple.eawt;

public class ApplicationAdapter {

	public void handleAbout(ApplicationEvent e) {
	}

	public void handlePreferences(ApplicationEvent e) {
	}

	public void handleQuit(ApplicationEvent e) {
	}

	public void handleOpenFile(ApplicationEvent e) {
	}
}
