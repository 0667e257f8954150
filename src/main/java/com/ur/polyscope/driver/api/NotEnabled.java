package com.ur.polyscope.driver.api;

/**
 * Thrown when a button stays disabled while a driver tries to press it.
 */
public class NotEnabled extends RuntimeException {
   public NotEnabled(String message) {
      super(message);
   }
}
