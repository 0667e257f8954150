/*
 * A header button that HeaderMenuDriver.press finds by type.
 */
package com.ur.polyscope.driver.api.header;

public interface HeaderMenuButtonDriver {
   void press();
}
