/*
 * A modal login dialog, owned by the global top-level frame, that collects a user name and a
 * masked password. The constructor builds the dialog and shows it. Either button records the
 * outcome, disposes the dialog and passes the dialog itself back to VJDBAccess.doLoginDatabase.
 * The receiver then reads isOK, getUserName and getPassWord.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.kfc.beans.layouts.ButtonLayout;
import com.sun.jpropub.vj.globals.VJGlobals;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public  class VJDBSecurityDlg extends Dialog 
{
   private Panel  userPanel, passwordPanel, commitPanel;

   private Label  userNameLabel;
   private TextField userNameText;

   private Label  passwordLabel;
   private TextField passwordText;

   private Button okButton, cancelButton;

   private String userName;
   private String passWord;
   private boolean isOK = false;
   private VJDBAccess vjDBAccess;


   public VJDBSecurityDlg(VJDBAccess vjDBAccess )
   {
      // The dialog is modal, so the show() call below blocks the constructor until a button
      // disposes the dialog.
      super(VJGlobals.getTopLevelFrame(), true);
      this.vjDBAccess = vjDBAccess;

      setTitle(VJDBAccessRTI18Ned.loginDlgTitle);

      // GridLayout ignores the "North", "Center" and "South" names used below, so the three panels
      // fill the rows in the order they are added.
      setLayout(new GridLayout(3,1));

      userPanel =  new Panel();
      userPanel.setLayout(new FlowLayout());
      userNameLabel =  new Label(VJDBAccessRTI18Ned.loginUsername);
      userPanel.add(userNameLabel);
      userNameText = new TextField(15);
      userPanel.add(userNameText);

      passwordPanel =  new Panel();
      passwordPanel.setLayout(new FlowLayout());
      passwordLabel =  new Label(VJDBAccessRTI18Ned.loginPassword);
      passwordPanel.add(passwordLabel);
      passwordText = new TextField(15);
      passwordPanel.add(passwordText);
      // The echo character only hides what is typed on screen; getText still returns the real
      // password.
      passwordText.setEchoCharacter('*');

      commitPanel =  new Panel();
      commitPanel.setLayout(new ButtonLayout());
      okButton = new Button(VJDBAccessRTI18Ned.okButton);
      cancelButton = new Button(VJDBAccessRTI18Ned.cancelButton);
      commitPanel.add(okButton); commitPanel.add(cancelButton); 

      add("North", userPanel);
      add("Center", passwordPanel);
      add("South", commitPanel);

      pack();
      show();
      pack();
   }

   public boolean action(Event evt, Object what)
   { 
       // The field text is copied and isOK set before the callback, so doLoginDatabase sees the
       // entered values.
       if (evt.target == okButton) {
          userName = userNameText.getText(); 
          passWord = passwordText.getText();
          isOK = true;
          dispose();
          onOK();
          return true;
       }
       else if (evt.target == cancelButton) {
          // On cancel, userName and passWord are not assigned, and doLoginDatabase is still
          // called; the receiver tells the two cases apart only through isOK.
          isOK = false;
          dispose();
          onCancel();
          return true;
       }

       return super.action(evt, what);
   }

   public  String getUserName() { return userName; }
   public  String getPassWord() { return passWord; }

   public  boolean isOK() { return isOK; }

   public void onOK() 
   {
      // With a null VJDBAccess, no login callback happens.
      if (vjDBAccess != null)
         vjDBAccess.doLoginDatabase(this); 
   }

   public void onCancel() 
   { 
      if (vjDBAccess != null)
         vjDBAccess.doLoginDatabase(this); 
   }
}
