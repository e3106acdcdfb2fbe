/*
 * A modal confirmation dialog for deleting database records, with a prompt label above a row
 * holding OK and Cancel buttons. The constructor builds and shows the dialog itself. Because it is
 * modal, show() blocks the caller until a button press disposes it. The action handler records the
 * choice in isOK before calling onOK or onCancel. Both callbacks pass the dialog back to
 * VJDBAccess.doConfirmedDelete, so the choice can be read through isOK() there.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.kfc.beans.layouts.ButtonLayout;
import com.sun.jpropub.vj.globals.VJGlobals;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;

//  This class is the component which is responsible for the verification dialog
//  to delete records from the database. 
public class VJDeleteVerificationDlg extends Dialog {

    public VJDeleteVerificationDlg(VJDBAccess vjdb) {
        // The parent frame comes from VJGlobals; true makes the dialog block input to other
        // windows while open.
        super(VJGlobals.getTopLevelFrame(), true); // make it modal
        vjDBAccess = vjdb;
        setTitle(VJDBAccessRTI18Ned.deleteDlgTitle);
        setLayout(new BorderLayout(10, 10));
        okButton = new Button(VJDBAccessRTI18Ned.okButton);
        cancelButton = new Button(VJDBAccessRTI18Ned.cancelButton);
	Panel buttonPanel=new Panel();
	buttonPanel.setLayout(new ButtonLayout());
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        verificationLabel = new Label(VJDBAccessRTI18Ned.deleteDlgPrompt);
	Panel labelPanel=new Panel();
	labelPanel.setLayout(new BorderLayout(10, 10));
	labelPanel.add("Center",verificationLabel);
        add("Center",labelPanel);
        add("South", buttonPanel);
        pack();
        show();
	pack();
    }

  /**
   * The flag is set and the window disposed before the callback runs, so the callback already sees
   * the final choice. Events from other targets go to the AWT default handling.
   */
  public boolean action(Event e, Object org) {
    if(e.target ==  okButton) {
      isOK = true;
      dispose();
      onOK();
      return true;
    }
    else if(e.target ==  cancelButton) {
      isOK = false;
      dispose();
      onCancel();
      return true;
    }
    else return super.action(e, org);
  }

  public boolean isOK() {  return isOK;  }


  public void onOK() {
    if(vjDBAccess != null)
      vjDBAccess.doConfirmedDelete(this);
  }

  public void onCancel() {
    if(vjDBAccess != null)
      vjDBAccess.doConfirmedDelete(this);
  }

  private Button okButton, cancelButton;
  private Label verificationLabel;
  private boolean isOK = false;
  /**
   * Null means the callbacks do nothing.
   */
  private VJDBAccess vjDBAccess;
}
