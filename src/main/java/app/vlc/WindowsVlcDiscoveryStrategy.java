/*
 * Finds the VLC native libraries on Windows by matching libvlc.dll and libvlccore.dll, with
 * tools\VLC under the working directory added to the search. It records the found path in
 * PlayerState and may point VLC_PLUGIN_PATH at its plugins folder.
 */
package app.vlc;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import org.daltanix.main.PlayerState;

import uk.co.caprica.vlcj.binding.LibC;
import uk.co.caprica.vlcj.discovery.StandardNativeDiscoveryStrategy;
import uk.co.caprica.vlcj.runtime.RuntimeUtil;
import uk.co.caprica.vlcj.version.LibVlcVersion;

public final class WindowsVlcDiscoveryStrategy extends StandardNativeDiscoveryStrategy {

	private static final Pattern[] filenamePatterns = new Pattern[] {
		Pattern.compile("libvlc\\.dll"),
		Pattern.compile("libvlccore\\.dll")
	};

	@Override
	protected final Pattern[] getFilenamePatterns() {
		return filenamePatterns;
	}

	@Override
	public final boolean supported() {
		// Limits this strategy to Windows, so the other strategies handle other platforms.
		return RuntimeUtil.isWindows();
	}

	@Override
	protected final void onGetDirectoryNames(List directoryNames) {
		// The relative path resolves against the working directory.
		directoryNames.add(new File("tools\\VLC").getAbsolutePath());
	}

	@Override
	public final void onFound(String path) {
		PlayerState.getInstance().setVlcPath(path);
		// Applies only to libVLC 2.2.0 or later, and only when VLC_PLUGIN_PATH is not already set.
		// It then sets the variable to the found directory plus \plugins; _putenv changes this
		// process's own environment.
		if (LibVlcVersion.getVersion().atLeast(LibVlcVersion.LIBVLC_220) && System.getenv("VLC_PLUGIN_PATH") == null) {
			String vlcPluginPath = String.format("%s\\%s", path, "plugins");
			LibC.INSTANCE._putenv(String.format("%s=%s", "VLC_PLUGIN_PATH", vlcPluginPath));
		}
	}

}
