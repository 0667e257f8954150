package com.ur.polyscope.driver.api.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.example.ExampleModule;
import com.ur.example.TestHost;
import com.ur.stubs.HostWindow;

import org.junit.BeforeClass;
import org.junit.Test;

public class DialogRegistryTest {
   private static DialogRegistry registry;
   private static Dialog standInDialog;

   @BeforeClass
   public static void startHost() {
      registry = TestHost.mainScreen().getDialogRegistry();
      standInDialog = new ExampleModule.StandInDialog();
   }

   @Test
   public void inDialogFindsTheOpenDialogAndPushesItsButton() {
      TestHost.openDialog();
      DialogDriver dialog = registry.inDialog(DialogName.CONFIRM_OVERWRITE);
      assertTrue(registry.isDialogShown(standInDialog));

      dialog.pushButton(HostWindow.OK_BUTTON);
      dialog.waitForClose();
      assertFalse(registry.isDialogShown(standInDialog));
   }

   @Test(expected = IllegalArgumentException.class)
   public void inDialogThrowsForANameThatIsNotRegistered() {
      // Only CONFIRM_OVERWRITE is bound as a Dialog in ExampleModule, so this name has no entry.
      registry.inDialog(DialogName.PROTECTIVE_STOP);
   }

   @Test
   public void waitModalDialogWithTitleFindsTheDialogAndPushButtonByIndexClosesIt() {
      TestHost.openDialog();
      ModalDialogDriver dialog = ModalDialogDriver.waitModalDialogWithTitle(HostWindow.DIALOG_TITLE);
      assertTrue(dialog.dialog.isShowing());

      dialog.pushButton(0);
      dialog.waitForClose();
      assertFalse(dialog.dialog.isShowing());
   }
}
