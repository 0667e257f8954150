package com.ur.polyscope.driver.api.settings;

/**
 * SettingsScreenDriver.selectSection pushes the button that opens the section with this name.
 */
public interface SettingsSection {
   SettingsSectionName getSectionName();

   String getButtonName();
}
