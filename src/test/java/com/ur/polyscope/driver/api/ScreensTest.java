/*
 * Covers selecting screens, sections, items and header buttons through the shared
 * ScreenComponentRegistry of the TestHost main screen. Each test that shows the settings panel
 * hides it again at its end, through exit or the Exit button. Other tests therefore start with the
 * panel hidden, unless a test fails before that last step.
 */
package com.ur.polyscope.driver.api;

import static com.ur.stubs.HostWindow.SETTINGS_PANEL;
import static com.ur.stubs.HostWindow.itemButtonName;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ur.example.ExampleModule.FirstPreferencesItem;
import com.ur.example.ExampleModule.SettingsHeaderButton;
import com.ur.example.TestHost;
import com.ur.polyscope.driver.api.header.HeaderMenuButtonDriver;
import com.ur.polyscope.driver.api.header.HeaderMenuDriver;
import com.ur.polyscope.driver.api.settings.SettingsItemDriver;
import com.ur.polyscope.driver.api.settings.SettingsScreenDriver;
import com.ur.polyscope.driver.api.settings.SettingsSectionName;
import com.ur.stubs.HostWindow;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.jemmy.JemmyException;

/**
 * ScreenComponentRegistry, HeaderMenuDriver and SettingsScreenDriver reach the stand-in's header
 * and settings panel, and refuse what is not registered.
 */
public class ScreensTest {
   private static ScreenComponentRegistry registry;

   /**
    * Extends all three lookup types, so one class serves as an unregistered key for screens,
    * header buttons and settings items; nothing binds it.
    */
   private interface NotRegistered extends ScreenComponentDriver, HeaderMenuButtonDriver, SettingsItemDriver {
   }

   @BeforeClass
   public static void startHost() {
      registry = TestHost.mainScreen().getScreenComponentRegistry();
   }

   @Test
   public void selectComponentOpensSettingsAndItsSectionsAndItems() {
      SettingsScreenDriver settings = registry.selectComponent(SettingsScreenDriver.class);
      // The test expects the panel to be showing after selectComponent alone, with no button
      // pushed here.
      assertTrue(settings.isShowing());

      settings.selectSection(SettingsSectionName.SECURITY);
      // Each section has two items, so SECURITY's card holds securityItem1 and securityItem2;
      // selecting the section brings its card to the front.
      assertTrue(settings.isShowing(itemButtonName(SettingsSectionName.SECURITY, 2)));
      settings.selectSection(SettingsSectionName.PREFERENCES);
      assertTrue(settings.isShowing(itemButtonName(SettingsSectionName.PREFERENCES, 1)));
      // Once PREFERENCES is in front, the SECURITY card is hidden by the card layout, so its
      // buttons still exist but are not showing.
      assertFalse(settings.quickIsShowing(itemButtonName(SettingsSectionName.SECURITY, 2)));
      try {
         settings.buttonNamed(itemButtonName(SettingsSectionName.SECURITY, 2));
         fail("The finders take only a showing component");
      } catch (JemmyException expected) {
      }

      settings.select(FirstPreferencesItem.class);
      // Pushing the item sets the label to "Selected preferencesItem1".
      settings.assertLabelNamed(HostWindow.SETTINGS_LABEL, settings.hasText("Selected " + itemButtonName(SettingsSectionName.PREFERENCES, 1)));

      settings.exit();
      assertTrue(settings.isNotShowing(SETTINGS_PANEL));
   }

   @Test
   public void headerMenuPressReachesTheRegisteredButton() {
      HeaderMenuDriver header = registry.selectComponent(HeaderMenuDriver.class);
      header.press(SettingsHeaderButton.class);
      // Pressing the registered header button is expected to show the panel, which the test then
      // hides with the Exit button directly.
      assertTrue(header.isShowing(SETTINGS_PANEL));
      header.push(header.buttonNamed(HostWindow.EXIT_SETTINGS));
      assertTrue(header.isNotShowing(SETTINGS_PANEL));
   }

   @Test
   public void whatIsNotRegisteredThrowsIllegalArgumentException() {
      try {
         registry.selectComponent(NotRegistered.class);
         fail("No screen of that type is registered");
      } catch (IllegalArgumentException expected) {
      }
      try {
         registry.selectComponent(HeaderMenuDriver.class).press(NotRegistered.class);
         fail("No header button of that type is registered");
      } catch (IllegalArgumentException expected) {
      }
      SettingsScreenDriver settings = registry.selectComponent(SettingsScreenDriver.class);
      assertTrue(settings.isShowing());
      try {
         settings.select(NotRegistered.class);
         fail("No settings item of that type is registered");
      } catch (IllegalArgumentException expected) {
      }
      // Empty item and section sets leave selectSection nothing to match SYSTEM against; select
      // and exit do nothing, so this driver pushes no button.
      SettingsScreenDriver withoutSections = new SettingsScreenDriver(TestHost.mainScreen(), Collections.emptySet(), Collections.emptySet(), SETTINGS_PANEL) {
         public void select() {
         }

         public void exit() {
         }
      };
      try {
         withoutSections.selectSection(SettingsSectionName.SYSTEM);
         fail("No section is registered");
      } catch (IllegalArgumentException expected) {
      }
      // Hides the panel that selectComponent showed earlier in this test, so the other tests find
      // it hidden.
      settings.exit();
      assertTrue(settings.isNotShowing(SETTINGS_PANEL));
   }
}
