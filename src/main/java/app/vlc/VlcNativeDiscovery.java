/*
 * Native VLC discovery that tries the stock Linux strategy and the custom Windows and macOS
 * strategies; vlcj uses whichever reports itself supported on the current platform.
 */
package app.vlc;

import uk.co.caprica.vlcj.discovery.NativeDiscovery;
import uk.co.caprica.vlcj.discovery.NativeDiscoveryStrategy;
import uk.co.caprica.vlcj.discovery.linux.DefaultLinuxNativeDiscoveryStrategy;

public final class VlcNativeDiscovery extends NativeDiscovery {

	public VlcNativeDiscovery() {
		super(new NativeDiscoveryStrategy[] {
			new DefaultLinuxNativeDiscoveryStrategy(),
			new WindowsVlcDiscoveryStrategy(),
			new MacVlcDiscoveryStrategy()
		});
	}
}
