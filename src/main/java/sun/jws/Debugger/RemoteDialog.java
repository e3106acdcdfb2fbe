/*
 * Modal dialog that asks for a remote host name and an agent password, with OK and Cancel buttons.
 * The constructor builds the fields and ends by calling show(). OK is accepted only when both
 * fields are non-empty; otherwise an error dialog appears and this dialog stays open. OK, Cancel
 * and cancel() record their outcome in status, which callers read with getStatus together with
 * getHost and getPassword.
 */
package sun.jws.Debugger;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;

class RemoteDialog extends UserDialog {
   private Frame parent;
   private Debugger debugger;

   private Label remoteHostLabel;
   private TextField remoteHost;
   private Label remotePasswordLabel;
   private TextField remotePassword;

   private UserTextButton okBtn;
   private UserTextButton cancelBtn;

   /**
    * Holds "jws.ok" or "jws.cancel" after a choice; stays "" if the dialog is hidden by neither
    * path.
    */
   private String status;

   public RemoteDialog(Frame parent, Debugger debugger) {
      super(parent, "jws.debug-remote.dialog", MODAL|BLOCKING);

      this.parent = parent;
      this.debugger = debugger;

      setLayout(new ColumnLayout(FlowLayout.LEFT, 0, 0));

      remoteHostLabel = new UserLabel("jws.debug-remote.hostname");
      add(remoteHostLabel);
      remoteHost = new UserTextField(20);
      add(remoteHost);
      remotePasswordLabel = new UserLabel("jws.debug-remote.agentpassword");
      add(remotePasswordLabel);
      remotePassword = new UserTextField(20);
      add(remotePassword);

      Panel p = new Panel();
      p.setLayout(new FlowLayout());
      okBtn = new UserTextButton("jws.ok");
      cancelBtn = new UserTextButton("jws.cancel");
      p.add(okBtn);
      p.add(cancelBtn);
      add(p);

      pack();

      // status is reset before show() so that a stale value is never left behind.
      status = "";
      show();
   }

   @SuppressWarnings("deprecation")
@Override
   public boolean action(Event evt, Object action) {
      // Events from other components, or from other buttons, go to the superclass.
      if (evt.target instanceof UserTextButton) {
         if (evt.target == okBtn) {
            String t = getHost();
            // The host is checked before the password, so when both are empty only the host error
            // appears. Returning without hide() keeps the dialog open for correction.
            if ((t == null) || (t.length() == 0)) {
               ErrorDialog.show(parent, I18N.getMsg("sun.jws.Debugger.RemoteDialog.You__must__enter__a__Hos.0"));
               return true;
            }
            t = getPassword();
            if ((t == null) || (t.length() == 0)) {
               ErrorDialog.show(parent, I18N.getMsg("sun.jws.Debugger.RemoteDialog.You__must__enter__an__Ag.1"));
               return true;
            }
            status = "jws.ok";
            hide();
            return true;
         } else if (evt.target == cancelBtn) {
            status = "jws.cancel";
            hide();
            return true;
         }
      }
      return super.action(evt, action);
   }

   /**
    * Gives the same result as the Cancel button: status "jws.cancel" and the dialog hidden.
    */
   protected void cancel() {
      status = "jws.cancel";
      hide();
   }

   public String getStatus() {
      return status;
   }

   public String getHost() {
      return remoteHost.getText();
   }

   public String getPassword() {
      return remotePassword.getText();
   }
}
