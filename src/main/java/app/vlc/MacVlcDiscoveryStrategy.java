/*
 * Adds two directories to the macOS VLC library search: the app bundle's lib folder under the
 * working directory and the one under /Applications. It records the found path in PlayerState
 * before the default handling runs.
 */
package app.vlc;

import java.util.List;

import org.daltanix.main.PlayerState;

import uk.co.caprica.vlcj.discovery.mac.DefaultMacNativeDiscoveryStrategy;

public final class MacVlcDiscoveryStrategy extends DefaultMacNativeDiscoveryStrategy {

	@Override
	protected final void onGetDirectoryNames(List directoryNames) {
		String pwd = System.getProperty("user.dir");
		// Avoids a doubled slash when user.dir already ends with one.
		if (pwd.endsWith("/")) {
			pwd = pwd + "DaltaNix.app/Contents/MacOS/lib";
		} else {
			pwd = pwd + "/DaltaNix.app/Contents/MacOS/lib";
		}

		directoryNames.add(pwd);

		directoryNames.add("/Applications/DaltaNix.app/Contents/MacOS/lib");
	}

	@Override
	public final void onFound(String path) {
		PlayerState.getInstance().setVlcPath(path);
		super.onFound(path);
	}

}
