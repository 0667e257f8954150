/*
 * Builds the example's injector once, through Example.start, and hands it to every test class, so
 * the window opens once per JVM. mainScreen and openDialog reach the example's drivers through
 * that injector.
 */
package com.ur.example;

import com.google.inject.Injector;
import com.ur.example.ExampleModule.ExampleMainScreen;
import com.ur.polyscope.driver.api.MainScreen;

/**
 * Starts the stand-in host window and the example's injector once, for all tests.
 */
public final class TestHost {
   private static Injector injector;

   private TestHost() {
   }

   /**
    * Synchronized, so two callers cannot both see null and start a second window.
    */
   public static synchronized Injector injector() {
      if (injector == null) {
         injector = Example.start();
      }
      return injector;
   }

   public static ExampleMainScreen mainScreen() {
      return (ExampleMainScreen) injector().getInstance(MainScreen.class);
   }

   public static void openDialog() {
      injector().getInstance(Example.MainAreaDriver.class).openDialog();
   }
}
