/*
 * Stand-in for com.sun.awt.AWTUtilities, which JDK 17 no longer has.
 * Only the members the program calls; answered from java.awt.GraphicsDevice.
 */
package com.sun.awt;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

public final class AWTUtilities {

	public enum Translucency {
		PERPIXEL_TRANSPARENT, TRANSLUCENT, PERPIXEL_TRANSLUCENT
	}

	private AWTUtilities() {
	}

	public static boolean isTranslucencySupported(Translucency t) {
		if (GraphicsEnvironment.isHeadless()) {
			return false;
		}
		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		return device.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.valueOf(t.name()));
	}
}
