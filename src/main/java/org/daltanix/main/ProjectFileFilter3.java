package org.daltanix.main;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Matches names ending in "atpj", with or without a dot.
 */
final class ProjectFileFilter3 implements FilenameFilter {
   ProjectFileFilter3(DaltaNix daltaNix) {
   }

   public final boolean accept(File dir, String name) {
      return name.endsWith("atpj");
   }
}
