package com.ur.example;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.ur.injection.Builder;
import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.ScreenComponentDriver;
import com.ur.polyscope.driver.api.ScreenComponentRegistry;
import com.ur.polyscope.driver.api.dialog.Dialog;
import com.ur.polyscope.driver.api.dialog.DialogName;
import com.ur.polyscope.driver.api.dialog.DialogRegistry;
import com.ur.polyscope.driver.api.header.HeaderMenuButtonDriver;
import com.ur.polyscope.driver.api.header.HeaderMenuDriver;
import com.ur.polyscope.driver.api.settings.SettingsItemDriver;
import com.ur.polyscope.driver.api.settings.SettingsScreenDriver;
import com.ur.polyscope.driver.api.settings.SettingsSection;
import com.ur.polyscope.driver.api.settings.SettingsSectionName;
import com.ur.stubs.HostWindow;

import java.util.Set;

import javax.inject.Inject;

/**
 * What a caller of the library writes: its main screen, and the dialogs, screens, header buttons,
 * settings sections and items of the stand-in host window, registered by Multibinder.
 */
public class ExampleModule extends AbstractModule {

   @Override
   protected void configure() {
      // Singleton scope gives one ExampleMainScreen per injector, so every driver injected with
      // MainScreen shares it. It is also why the casts to ExampleMainScreen in Example.main and
      // TestHost hold.
      bind(MainScreen.class).to(ExampleMainScreen.class).in(Singleton.class);
      // This is the only Dialog bound, and it ties DialogName.CONFIRM_OVERWRITE to
      // HostWindow.DIALOG_TITLE, so DialogRegistryTest expects inDialog(PROTECTIVE_STOP) to throw.
      Multibinder.newSetBinder(binder(), Dialog.class).addBinding().toInstance(new StandInDialog());
      Multibinder<ScreenComponentDriver> screens = Multibinder.newSetBinder(binder(), ScreenComponentDriver.class);
      screens.addBinding().to(HeaderMenuDriver.class);
      // Callers select this under SettingsScreenDriver.class, as Example.main and ScreensTest do,
      // and get the select and exit defined below.
      screens.addBinding().to(ExampleSettingsScreen.class);
      Multibinder.newSetBinder(binder(), HeaderMenuButtonDriver.class).addBinding().to(SettingsHeaderButton.class);
      Multibinder<SettingsSection> sections = Multibinder.newSetBinder(binder(), SettingsSection.class);
      // One section object is made per enum value, with button names built by the same helper
      // HostWindow uses, so every section button exists; SECURITY, for example, gives
      // "securitySection".
      for (SettingsSectionName sectionName : SettingsSectionName.values()) {
         sections.addBinding().toInstance(new ExampleSection(sectionName));
      }
      // Only the first preferences item is registered; the other item buttons can still be pushed
      // by name, but select with any other class is expected to throw.
      Multibinder.newSetBinder(binder(), SettingsItemDriver.class).addBinding().to(FirstPreferencesItem.class);
   }

   /**
    * The main screen, with the registries open to the caller.
    */
   public static class ExampleMainScreen extends MainScreen {
      @Inject
      ExampleMainScreen(Builder builder) {
         super(builder);
      }

      /**
       * These overrides add no behavior: they return MainScreen's registries under a public
       * method, which Example, TestHost and the tests call.
       */
      @Override
      public DialogRegistry getDialogRegistry() {
         return super.getDialogRegistry();
      }

      @Override
      public ScreenComponentRegistry getScreenComponentRegistry() {
         return super.getScreenComponentRegistry();
      }
   }

   /**
    * Example and DialogRegistryTest build their own instances for isDialogShown; every instance
    * reports the same title and name.
    */
   public static class StandInDialog implements Dialog {
      public String getTitle() {
         return HostWindow.DIALOG_TITLE;
      }

      public DialogName getDialogName() {
         return DialogName.CONFIRM_OVERWRITE;
      }
   }

   /**
    * The header's settings button.
    */
   public static class SettingsHeaderButton extends BaseDriver implements HeaderMenuButtonDriver {
      @Inject
      SettingsHeaderButton(MainScreen mainScreen) {
         super(mainScreen, HostWindow.SETTINGS_BUTTON);
      }

      /**
       * Pushes the same button that ExampleSettingsScreen.select pushes, so pressing it from the
       * header and selecting the settings screen both show the panel.
       */
      public void press() {
         push(buttonNamed(HostWindow.SETTINGS_BUTTON));
      }
   }

   /**
    * The settings panel: select opens it from the header and exit leaves it.
    */
   static class ExampleSettingsScreen extends SettingsScreenDriver {
      @Inject
      ExampleSettingsScreen(MainScreen mainScreen, Set<SettingsItemDriver> settingsItems, Set<SettingsSection> sections) {
         super(mainScreen, settingsItems, sections, HostWindow.SETTINGS_PANEL);
      }

      /**
       * The header's Settings button is the only control that shows the panel; pushing it while
       * the panel is shown leaves it shown.
       */
      public void select() {
         push(buttonNamed(HostWindow.SETTINGS_BUTTON));
      }

      /**
       * Exit hides the whole panel but leaves the visible section card and the label text as they
       * were.
       */
      public void exit() {
         push(buttonNamed(HostWindow.EXIT_SETTINGS));
      }
   }

   static class ExampleSection implements SettingsSection {
      private final SettingsSectionName sectionName;

      ExampleSection(SettingsSectionName sectionName) {
         this.sectionName = sectionName;
      }

      public SettingsSectionName getSectionName() {
         return sectionName;
      }

      public String getButtonName() {
         return HostWindow.sectionButtonName(sectionName);
      }
   }

   /**
    * The first item of the preferences section.
    */
   public static class FirstPreferencesItem extends BaseDriver implements SettingsItemDriver {
      /**
       * Evaluates to "preferencesItem1", a button on the PREFERENCES card, so it is showing only
       * after that section is selected; this is why Example.main and ScreensTest call
       * selectSection(PREFERENCES) first.
       */
      private static final String BUTTON_NAME = HostWindow.itemButtonName(SettingsSectionName.PREFERENCES, 1);

      @Inject
      FirstPreferencesItem(MainScreen mainScreen) {
         super(mainScreen, BUTTON_NAME);
      }

      /**
       * In HostWindow this sets the settings label to "Selected preferencesItem1".
       */
      public void select() {
         push(buttonNamed(BUTTON_NAME));
      }
   }
}
