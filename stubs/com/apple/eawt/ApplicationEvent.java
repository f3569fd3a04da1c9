/*
 * Plain stand-in for macOS's com.apple.eawt.ApplicationEvent, absent from JDK 17 on Linux.
 */
package com.apple.eawt;

public class ApplicationEvent {

	private final String filename;
	private boolean handled;

	public ApplicationEvent(String filename) {
		this.filename = filename;
	}

	public String getFilename() {
		return filename;
	}

	public boolean isHandled() {
		return handled;
	}

	public void setHandled(boolean handled) {
		this.handled = handled;
	}
}
