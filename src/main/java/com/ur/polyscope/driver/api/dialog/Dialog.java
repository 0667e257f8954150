/*
 * Gives the title DialogRegistry searches for, and the name key.
 */
package com.ur.polyscope.driver.api.dialog;

public interface Dialog {
   String getTitle();

   DialogName getDialogName();
}
