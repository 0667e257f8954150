package com.ur.swing;

import javax.swing.SwingUtilities;

public final class SwingUtil {

   private SwingUtil() {
   }

   /**
    * Runs the given code later on the event dispatch thread.
    */
   public static void invokeLater(Runnable runnable) {
      SwingUtilities.invokeLater(runnable);
   }
}
