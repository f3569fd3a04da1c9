/*
 * Lets the file dialog show only names ending in .png; the match is case-sensitive, so .PNG names
 * are hidden.
 */
package app.export;

import java.io.File;
import java.io.FilenameFilter;

final class PngFileFilter implements FilenameFilter {
	
	PngFileFilter(OpenPngAction openPngAction){
		
	}

	@Override
	public final boolean accept(File dir, String name) {
		if (name.endsWith(".png")) {
			return true;
		} else {
			return false;
		}
	}
}
