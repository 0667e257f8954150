/*
 * A screen part that ScreenComponentRegistry brings forward by calling select.
 */
package com.ur.polyscope.driver.api;

public interface ScreenComponentDriver {
   void select();
}
