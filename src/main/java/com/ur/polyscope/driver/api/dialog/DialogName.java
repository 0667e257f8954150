/*
 * Keys that DialogRegistry.inDialog matches against each Dialog's getDialogName. A constant with
 * no matching Dialog makes that lookup throw.
 */
package com.ur.polyscope.driver.api.dialog;

public enum DialogName {
   LOAD_INSTALLATION_WITH_PROGRAM,
   CONFIRM_SAFETY_CONFIGURATION,
   UNSAVED_INSTALLATION_CHANGES,
   SET_INSTALLATION_FOR_PROGRAM,
   ADAPT_SAFETY_TO_G5,
   CONFIRM_OVERWRITE,
   PROTECTIVE_STOP,
   PROGRAM_HAS_NOT_BEEN_SAVED,
   APPLY_SAFETY_CONFIGURATION,
   CLEAR_CUSTOMIZED_SAFETY_LIMITS
}
