/*
 * Drives a modal Swing dialog through a Jemmy JDialogOperator wrapped around it. The static
 * waiters build a chooser that accepts only modal JDialogs, optionally with an exact title, and
 * wrap the dialog they get back. Instance methods then find showing child components by type, name
 * and index, click buttons, and poll until the dialog stops showing.
 */
package com.ur.polyscope.driver.api.dialog;

import com.ur.lang.EqualsUtil;
import com.ur.util.Waiting;

import java.awt.Component;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.netbeans.jemmy.ComponentChooser;
import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.operators.JDialogOperator;

public class ModalDialogDriver {

   protected final JDialogOperator dialogOperator;
   protected final JDialog dialog;

   public ModalDialogDriver(final JDialog dialog) {
      this.dialog = dialog;
      // Both fields refer to the same dialog. The operator serves Jemmy searches and clicks, and
      // the raw JDialog serves the isShowing check in waitForClose.
      this.dialogOperator = new JDialogOperator(dialog);
   }

   public static ModalDialogDriver waitModalDialogWithTitle(final String title) {
      final ComponentChooser chooser = new ComponentChooser() {

         @Override
         public String getDescription() {
            return "with title '" + title + "'";
         }

         @Override
         public boolean checkComponent(Component comp) {
            if (comp == null) {
               return false;
            }

            if (!(comp instanceof JDialog)) {
               return false;
            }

            JDialog dialog = (JDialog) comp;

            if (!dialog.isModal()) {
               return false;
            }

            // A null title, as waitModalDialog passes, accepts any modal dialog.
            if (title == null) {
               return true;
            }

            return EqualsUtil.equals(dialog.getTitle(), title);
         }
      };

      JDialog dialog = JDialogOperator.waitJDialog(chooser);

      // Returns null instead of a driver when no dialog comes back.
      if (dialog == null) {
         return null;
      } else {
         return new ModalDialogDriver(dialog);
      }
   }

   public static ModalDialogDriver waitModalDialog() {
      return waitModalDialogWithTitle(null);
   }

   @SuppressWarnings("unchecked")
   public <T> T getSubComponent(final Class<T> type, final String name, final int index) {
      // Accepts showing components of the requested type, with any name when name is null. The
      // index then picks among the matches counting from zero, so pushButton(1) clicks the second
      // showing JButton.
      final ComponentChooser componentChooser = new ComponentChooser() {
         @Override
         public boolean checkComponent(Component component) {
            if (component == null) {
               return false;
            }

            if (!type.isInstance(component)) {
               return false;
            }

            if (!component.isShowing()) {
               return false;
            }

            if (name == null) {
               return true;
            }

            return name.equals(component.getName());
         }

         @Override
         public String getDescription() {
            return type.getName() + " with name " + name + " at " + index;
         }
      };

      dialogOperator.findSubComponent(componentChooser);

      return (T) dialogOperator.findSubComponent(componentChooser, index);
   }

   public void pushButton(int index) {
      new JButtonOperator(getSubComponent(JButton.class, null, index)).clickMouse();
   }

   public void pushButton(String name) {
      // Index 0 means the first showing button whose component name equals name.
      new JButtonOperator(getSubComponent(JButton.class, name, 0)).clickMouse();
   }

   public void waitForClose() {
      Waiting.until(new Waiting.ItHappens() {
         @Override
         public boolean itHappened() {
            // The dialog counts as closed once it stops showing, so a hidden but not disposed
            // dialog also counts.
            return !dialog.isShowing();
         }
      }, 5000, 100, TimeUnit.MILLISECONDS);
   }

}
