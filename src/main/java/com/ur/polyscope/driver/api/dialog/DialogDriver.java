package com.ur.polyscope.driver.api.dialog;

import javax.swing.JDialog;

import org.netbeans.jemmy.operators.JDialogOperator;

/**
 * Works the dialog that DialogRegistry found: pushes its buttons and waits for its close.
 */
public class DialogDriver extends ModalDialogDriver {

   public DialogDriver(JDialogOperator dialogOperator) {
      super((JDialog) dialogOperator.getSource());
   }
}
