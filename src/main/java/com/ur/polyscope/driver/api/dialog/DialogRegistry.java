/*
 * Wraps showing dialogs in DialogDriver. A dialog can be found by a registered Dialog's name, by a
 * Dialog, or by a raw title. Every lookup builds a Jemmy JDialogOperator whose chooser requires
 * both the title and that the dialog is showing.
 */
package com.ur.polyscope.driver.api.dialog;

import com.ur.swing.ComponentDriver;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.netbeans.jemmy.ComponentChooser;
import org.netbeans.jemmy.operators.DialogOperator;
import org.netbeans.jemmy.operators.JDialogOperator;

@Singleton
public class DialogRegistry {
   private Set<Dialog> dialogs;

   @Inject
   public DialogRegistry(Set<Dialog> dialogs) {
      this.dialogs = dialogs;
   }

   public DialogDriver inDialog(DialogName dialogName) {
      for (Dialog dialog : dialogs) {
         // Enum identity comparison. The first Dialog in the set's iteration order with that name
         // wins.
         if (dialog.getDialogName() == dialogName) {
            return inDialog(dialog);
         }
      }

      throw new IllegalArgumentException("Cannot find dialog registered by name " + dialogName);
   }

   public DialogDriver inDialog(Dialog dialog) {
      return new DialogDriver(dialog(dialog.getTitle()));
   }

   public DialogDriver inDialog(String dialogTitle) {
      return new DialogDriver(dialog(dialogTitle));
   }

   public boolean isDialogShown(Dialog dialog) {
      // Any exception from the lookup counts as not shown, including Jemmy giving up because no
      // showing dialog has that title. So a false answer can take Jemmy's full wait time.
      try {
         dialog(dialog.getTitle());
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   private JDialogOperator dialog(String title) {
      // Matches a dialog that has the given title and is showing
      return new JDialogOperator(new ComponentDriver.MultiComponentChooser(
            new DialogOperator.DialogByTitleFinder(title),
            new ComponentChooser[]{ComponentDriver.showing()}
      ));
   }

}
