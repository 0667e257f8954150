package com.ur.example;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.example.ExampleModule.ExampleMainScreen;
import com.ur.example.ExampleModule.FirstPreferencesItem;
import com.ur.example.ExampleModule.SettingsHeaderButton;
import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.dialog.DialogDriver;
import com.ur.polyscope.driver.api.dialog.DialogName;
import com.ur.polyscope.driver.api.header.HeaderMenuDriver;
import com.ur.polyscope.driver.api.settings.SettingsScreenDriver;
import com.ur.polyscope.driver.api.settings.SettingsSectionName;
import com.ur.stubs.HostWindow;

import javax.inject.Inject;

import org.netbeans.jemmy.JemmyProperties;
import org.netbeans.jemmy.TestOut;
import org.netbeans.jemmy.Timeouts;
import org.netbeans.jemmy.operators.Operator;
import org.netbeans.jemmy.util.DefaultVisualizer;

/**
 * Starts the stand-in host window and drives each part of it once through the library.
 */
public class Example {

   /**
    * Shows the stand-in host window and builds the injector from ExampleModule. Jemmy's trace is
    * switched off, and a window or component that is not there is given up after 5 seconds instead
    * of Jemmy's 60. Jemmy does not click a window to activate it before it acts there: under Xvfb no
    * window manager gives the main window its focus back when a dialog closes, and that click
    * would race the next push.
    */
   public static Injector start() {
      JemmyProperties.setCurrentOutput(TestOut.getNullOutput());
      ((DefaultVisualizer) Operator.getDefaultComponentVisualizer()).activateWindow(false);
      Timeouts.setDefault("DialogWaiter.WaitDialogTimeout", 5000);
      Timeouts.setDefault("ComponentOperator.WaitComponentTimeout", 5000);
      HostWindow.start();
      return Guice.createInjector(new ExampleModule());
   }

   public static void main(String[] args) {
      Injector injector = start();
      ExampleMainScreen mainScreen = (ExampleMainScreen) injector.getInstance(MainScreen.class);
      MainAreaDriver mainArea = injector.getInstance(MainAreaDriver.class);

      mainArea.type("hello robot");
      System.out.println("Typed into " + HostWindow.TEXT_FIELD + ", read back: '" + mainArea.fieldText() + "'");

      HeaderMenuDriver header = mainScreen.getScreenComponentRegistry().selectComponent(HeaderMenuDriver.class);
      header.press(SettingsHeaderButton.class);
      System.out.println("Pressed the header's settings button; settings showing: " + mainArea.settingsShowing());

      SettingsScreenDriver settings = mainScreen.getScreenComponentRegistry().selectComponent(SettingsScreenDriver.class);
      settings.selectSection(SettingsSectionName.PREFERENCES);
      settings.select(FirstPreferencesItem.class);
      System.out.println("Selected section PREFERENCES and its first item; the settings label reads '" + mainArea.settingsLabel() + "'");
      settings.exit();
      System.out.println("Exited settings; settings not showing: " + mainArea.settingsNotShowing());

      mainArea.openDialog();
      DialogDriver dialog = mainScreen.getDialogRegistry().inDialog(DialogName.CONFIRM_OVERWRITE);
      System.out.println("Found the dialog registered as " + DialogName.CONFIRM_OVERWRITE + " through DialogRegistry");
      dialog.pushButton(HostWindow.OK_BUTTON);
      dialog.waitForClose();
      System.out.println("Pushed OK; dialog still shown: " + mainScreen.getDialogRegistry().isDialogShown(new ExampleModule.StandInDialog()));
      System.exit(0);
   }

   /**
    * The main area of the stand-in host window.
    */
   static class MainAreaDriver extends BaseDriver {
      @Inject
      MainAreaDriver(MainScreen mainScreen) {
         super(mainScreen, HostWindow.TEXT_FIELD);
      }

      void type(String text) {
         textFieldNamed(HostWindow.TEXT_FIELD).typeText(text);
      }

      String fieldText() {
         return getTextFieldValue(HostWindow.TEXT_FIELD);
      }

      String settingsLabel() {
         assertLabelNamed(HostWindow.SETTINGS_LABEL, hasText("Selected"));
         return labelNamed(HostWindow.SETTINGS_LABEL).getText();
      }

      void openDialog() {
         push(buttonNamed(HostWindow.OPEN_DIALOG));
      }

      boolean settingsShowing() {
         return isShowing(HostWindow.SETTINGS_PANEL);
      }

      boolean settingsNotShowing() {
         return isNotShowing(HostWindow.SETTINGS_PANEL);
      }
   }
}
