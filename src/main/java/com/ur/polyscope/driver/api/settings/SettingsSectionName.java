package com.ur.polyscope.driver.api.settings;

/**
 * Sections of the settings screen. Each is compared by identity with every registered
 * SettingsSection.
 */
public enum SettingsSectionName {
   PREFERENCES,
   PASSWORD,
   SYSTEM,
   SECURITY
}
