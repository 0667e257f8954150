package com.ur.polyscope.driver.api.settings;

/**
 * SettingsScreenDriver.select looks up registered items by their implementing class.
 */
public interface SettingsItemDriver {
   void select();
}
