/*
 * Accepts file names ending in ".prtl" in any letter case for the template file dialog; the
 * adapter passed in is not kept.
 */
package app.export;

import java.io.File;
import java.io.FilenameFilter;

final class PrtlFilenameFilter implements FilenameFilter {

    PrtlFilenameFilter(TemplateMouseAdapter mouseadapter) {
    }

    @Override
    public final boolean accept(File dir, String name) {
        if (name.toLowerCase().endsWith(".prtl"))
            return true;
        return false;
    }
}
