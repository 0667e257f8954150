/*
 * Base for settings screens that pick an item driver by type, or a section by name, from injected
 * sets. An item is selected and returned. A section is opened by pushing the button it names,
 * using the inherited push and buttonNamed helpers. Subclasses supply exit.
 */
package com.ur.polyscope.driver.api.settings;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.ScreenComponentDriver;
import com.ur.polyscope.driver.api.aspects.ScreenShotTaker;

import java.util.Set;

public abstract class SettingsScreenDriver extends BaseDriver implements ScreenComponentDriver {
   private final Set<SettingsItemDriver> settingsItems;
   private final Set<SettingsSection> sections;

   protected SettingsScreenDriver(MainScreen mainScreen,
         Set<SettingsItemDriver> settingsItems,
         Set<SettingsSection> sections,
         String driverShowingComponentName) {
      super(mainScreen, driverShowingComponentName);
      this.settingsItems = settingsItems;
      this.sections = sections;
   }

   @ScreenShotTaker
   @SuppressWarnings("unchecked")
   public <T extends SettingsItemDriver> T select(Class<T> reference) {
      for (SettingsItemDriver settingsItem : settingsItems) {
         // Matches the first item in iteration order whose class is the type or a subtype.
         if (reference.isAssignableFrom(settingsItem.getClass())) {
            settingsItem.select();
            return (T) settingsItem;
         }
      }

      throw new IllegalArgumentException("Settings item is not registered: " + reference);
   }

   @ScreenShotTaker
   public void selectSection(SettingsSectionName sectionName) {
      for (SettingsSection settingsSection : sections) {
         // Enum identity comparison. A section name with no entry in the set throws
         // IllegalArgumentException below.
         if (settingsSection.getSectionName() == sectionName) {
            push(buttonNamed(settingsSection.getButtonName()));
            return;
         }
      }

      throw new IllegalArgumentException("Settings has no section named " + sectionName);
   }

   public abstract void exit();
}
