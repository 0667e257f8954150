/*
 * Exercises BaseDriver's finders, probes and actions against the main-area widgets and the dialog
 * of the one shared HostWindow, using the injected HeaderMenuDriver as the driver. Widget state
 * such as the text field, toggle button and combo selection carries over between tests. For that
 * reason each test either sets what it reads or relies on no other test touching it.
 */
package com.ur.polyscope.driver.api;

import static com.ur.stubs.HostWindow.COMBO_BOX;
import static com.ur.stubs.HostWindow.COPY_BUTTON;
import static com.ur.stubs.HostWindow.COPY_LABEL;
import static com.ur.stubs.HostWindow.DIALOG_FIELD;
import static com.ur.stubs.HostWindow.DIALOG_NAME;
import static com.ur.stubs.HostWindow.DISABLED_BUTTON;
import static com.ur.stubs.HostWindow.TEXT_FIELD;
import static com.ur.stubs.HostWindow.TOGGLE_BUTTON;
import static com.ur.stubs.HostWindow.TREE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ur.example.TestHost;
import com.ur.polyscope.driver.api.dialog.ModalDialogDriver;
import com.ur.polyscope.driver.api.header.HeaderMenuDriver;
import com.ur.stubs.HostWindow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.jemmy.operators.JComboBoxOperator;
import org.netbeans.jemmy.operators.JTreeOperator;

public class BaseDriverTest {
   private static BaseDriver driver;

   @BeforeClass
   public static void startHost() {
      driver = TestHost.injector().getInstance(HeaderMenuDriver.class);
   }

   @Test
   public void assertLabelNamedSeesTheCopiedTextAndDescribesOtherText() {
      driver.textFieldNamed(TEXT_FIELD).setText("copied text");
      driver.push(driver.buttonNamed(COPY_BUTTON));
      driver.assertLabelNamed(COPY_LABEL, driver.hasText("copied text"));
      assertEquals("copied text", driver.getTextFieldValue(TEXT_FIELD));

      try {
         driver.assertLabelNamed(COPY_LABEL, driver.hasText("other text"));
         fail("The label does not hold 'other text'");
      } catch (AssertionError e) {
         // The copy button writes "Copied: " followed by the field's text, so the failure message
         // quotes the whole label rather than only the copied part.
         assertEquals("Expected label to have text 'other text', but instead was 'Copied: copied text'", e.getMessage());
      }
   }

   @Test
   public void pushOnADisabledButtonThrowsNotEnabled() {
      try {
         driver.push(driver.buttonNamed(DISABLED_BUTTON));
         fail("The button is disabled");
      } catch (NotEnabled e) {
         assertEquals("Button '" + DISABLED_BUTTON + "' was not enabled when trying to press it", e.getMessage());
      }
   }

   @Test
   public void isSelectedFollowsTheToggleButton() {
      // This holds because no other test pushes the toggle button. For a name that matches no
      // component, the test expects false rather than an exception.
      assertFalse(driver.isSelected(TOGGLE_BUTTON));
      driver.push(driver.buttonNamed(TOGGLE_BUTTON));
      assertTrue(driver.isSelected(TOGGLE_BUTTON));
      assertFalse("A missing button is not selected", driver.isSelected("noSuchButton"));
   }

   @Test
   public void pushingAnItemMatchingSelectsItsTreeRow() {
      JTreeOperator tree = driver.treeNamed(TREE);
      // The test expects the partial text "Wai" to pick the "Wait" child of the tree; the other
      // children are "MoveJ" and "Set output".
      driver.push(driver.itemMatching("Wai", tree));
      assertEquals("Wait", tree.getSelectionPath().getLastPathComponent().toString());
   }

   @Test
   public void selectAndCountItemsWorkTheComboBox() {
      JComboBoxOperator comboBox = driver.inComboBox(COMBO_BOX);
      driver.select(comboBox, "Fast");
      assertEquals("Fast", comboBox.getSelectedItem());
      assertEquals(3, driver.countItems(comboBox));
   }

   @Test
   public void showingProbesTellAShownComponentFromAMissingOne() {
      assertTrue(driver.isShowing());
      assertTrue(driver.isShowing(TEXT_FIELD));
      assertTrue(driver.quickIsShowing(TEXT_FIELD));
      assertFalse(driver.isNotShowing(TEXT_FIELD));
      // For a missing component, both quickIsShowing and isNotShowing are expected to answer
      // rather than throw.
      assertFalse(driver.quickIsShowing("noSuchComponent"));
      assertTrue(driver.isNotShowing("noSuchComponent"));
   }

   @Test
   public void findersAndProbesTakingADialogNameWorkInsideTheDialog() {
      TestHost.openDialog();
      // Waiting for the modal dialog by its title makes sure it is shown before the finders that
      // take DIALOG_NAME look inside it.
      ModalDialogDriver dialog = ModalDialogDriver.waitModalDialogWithTitle(HostWindow.DIALOG_TITLE);
      driver.textFieldNamed(DIALOG_NAME, DIALOG_FIELD).setText("in the dialog");
      assertEquals("in the dialog", driver.textFieldNamed(DIALOG_NAME, DIALOG_FIELD).getText());
      assertTrue(driver.isShowing(DIALOG_NAME, DIALOG_FIELD));
      assertFalse(driver.isNotShowing(DIALOG_NAME, DIALOG_FIELD));
      long start = System.currentTimeMillis();
      assertFalse(driver.isShowing(DIALOG_NAME, "noSuchComponent"));
      // The 3000 ms bound is below the 5 second component wait set in Example.start, so passing
      // shows that the probe did not wait out that default.
      assertTrue("The probe's one second bounds the lookup in the dialog", System.currentTimeMillis() - start < 3000);

      // Cancel disposes the dialog. Waiting for the close also leaves no dialog open for the tests
      // that run after this one.
      driver.push(driver.buttonNamed(DIALOG_NAME, HostWindow.CANCEL_BUTTON));
      dialog.waitForClose();
      assertFalse("A closed dialog shows nothing", driver.isShowing(DIALOG_NAME, DIALOG_FIELD));
      assertTrue("A closed dialog's component is not showing", driver.isNotShowing(DIALOG_NAME, DIALOG_FIELD));
   }
}
