/*
 * Runnable that asks the singleton timeline panel to refresh its layout.
 */
package org.daltanix.main;

import subtitle.ui.TimelinePanel2;

final class PlayerCloser implements Runnable {
   PlayerCloser(DaltaNix daltaNix) {
   }

   public final void run() {
      TimelinePanel2.getInstance().refreshLayout();
   }
}
