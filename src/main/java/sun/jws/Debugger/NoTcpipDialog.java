/*
 * Dialog showing four text lines with OK and Help buttons. OK hides it. Help tries to open the
 * help resource and then hides the dialog either way.
 */
package sun.jws.Debugger;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.base.Session;

public
class NoTcpipDialog extends UserDialog{

  UserTextButton okButton, helpButton;
  Frame frame;

  public
  NoTcpipDialog(Frame frame){
    super(frame, "jws.Debugger.NoTcpipDialog");
    this.frame = frame;
    createGUI();
    pack();
  }

  void createGUI(){


    setLayout(new ColumnLayout());

    Panel buttons = new Panel();
    buttons.setLayout(new FlowLayout());
    buttons.add(okButton = new UserTextButton("jws.Debugger.NoTcpipDialog.ok"));
    buttons.add(helpButton = new UserTextButton("jws.Debugger.NoTcpipDialog.help"));

    UserLabel line1 = new UserLabel("jws.Debugger.NoTcpipDialog.line1");
    UserLabel line2 = new UserLabel("jws.Debugger.NoTcpipDialog.line2");
    UserLabel line3 = new UserLabel("jws.Debugger.NoTcpipDialog.line3");
    UserLabel line4 = new UserLabel("jws.Debugger.NoTcpipDialog.line4");

    add(line1);
    add(line2);
    add(line3);
    add(line4);
    add(buttons);

    // Packs the dialog, then resizes it to its preferred size; the constructor packs once more
    // after createGUI returns.
    pack();
    resize(preferredSize());

  }

  public
  boolean action(Event evt, Object arg){
    // Buttons are matched by component identity, not by command string.
    if (evt.target == okButton){
      hide();
      return true;

    }else if (evt.target == helpButton){
      boolean okByUrl = Session.showHelp("jws.Debugger.NoTcpipDialog.help.url");
      // If help could not be shown, its button is disabled so later showings of this dialog offer
      // OK only.
      if (!okByUrl){
          helpButton.disable();
      }
      hide();
      return true;
    }

   return false;
  }
}
