/*
 * Plain stand-in for macOS's com.apple.eawt.Application, absent from JDK 17 on Linux.
 * Only the members app/mac calls; they are reached on macOS alone and do nothing here.
 */
package com.apple.eawt;

public class Application {

	private static final Application INSTANCE = new Application();

	public static Application getApplication() {
		return INSTANCE;
	}

	public void setEnabledPreferencesMenu(boolean enabled) {
	}

	public void addApplicationListener(ApplicationAdapter listener) {
	}
}
