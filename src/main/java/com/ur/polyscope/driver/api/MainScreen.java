/*
 * Jemmy frame operator for the main application window, found through
 * ComponentDriver.withName(FRAME_NAME). Subclasses get the dialog and screen component registries
 * by asking the injected Builder for them on each call.
 */
package com.ur.polyscope.driver.api;

import com.ur.injection.Builder;
import com.ur.polyscope.driver.api.dialog.DialogRegistry;
import com.ur.swing.ComponentDriver;

import javax.inject.Inject;

import org.netbeans.jemmy.operators.FrameOperator;

public abstract class MainScreen extends FrameOperator {
   public final static String FRAME_NAME = "urgui.URGUI";
   private final Builder builder;

   @Inject
   public MainScreen(Builder builder) {
      super(ComponentDriver.withName(FRAME_NAME));
      this.builder = builder;
   }

   protected DialogRegistry getDialogRegistry() {
      return builder.get(DialogRegistry.class);
   }

   protected ScreenComponentRegistry getScreenComponentRegistry() {
      return builder.get(ScreenComponentRegistry.class);
   }

}
