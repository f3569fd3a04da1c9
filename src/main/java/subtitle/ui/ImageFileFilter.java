/*
 * Lets a file name through the watermark file dialog only when it ends with jpeg, jpg, png, bmp or
 * gif. The check is case-sensitive, so "logo.PNG" is rejected.
 */
package subtitle.ui;

import java.io.File;
import java.io.FilenameFilter;

final class ImageFileFilter implements FilenameFilter {

	
	ImageFileFilter(WatermarkChooser watermarkChooser) {
	}

	@Override
	public final boolean accept(File dir, String name) {
		if (name.endsWith("jpeg") || name.endsWith("jpg") || name.endsWith("png") || name.endsWith("bmp") || name.endsWith("gif")) {
			return true;
		}
		return false;
	}
}
