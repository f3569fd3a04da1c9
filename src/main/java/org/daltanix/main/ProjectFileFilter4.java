package org.daltanix.main;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Matches names ending in "atpj", with or without a dot.
 */
final class ProjectFileFilter4 implements FilenameFilter {
   ProjectFileFilter4(DaltaNix daltaNix) {
   }

   public final boolean accept(File dir, String name) {
      return name.endsWith("atpj");
   }
}
