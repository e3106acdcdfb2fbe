/*
 * Shows a modal question with Yes and No buttons and runs a debugger command for the answer
 * chosen. Yes runs yesAction through deb.execute. No, or closing the window, runs noAction. When
 * the chosen action is null the dialog only hides. show() centres the dialog over its parent frame
 * first, and wakeUp calls notify on the dialog's own monitor.
 */
package sun.jws.Debugger;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserDialog;

/*
  Class for handling question dialog, handles yes and no buttons
  and fires off appropriate actions
*/

class QuestionDialog extends UserDialog {
  Debugger deb;
  Button yesButton;
  Button noButton;
  String message = null;
  String noAction = null;
  String yesAction = null;

  public QuestionDialog(Frame parent, Debugger deb, String message,
                        String yesAction, String noAction, String title) {
    super(parent, null, MODAL|BLOCKING);
    setTitle(title);
    this.deb = deb;
    this.message = message;
    this.noAction = noAction;
    this.yesAction = yesAction;

    setLayout(new ColumnLayout());
    Panel p = new Panel();
    p.setLayout(new ColumnLayout());
    p.add(new Label(message));
    add(p);
    p = new Panel();
    p.setLayout(new FlowLayout());
    p.add(yesButton = new Button(I18N.getMsg("sun.jws.Debugger.Debugger.Yes")));
    p.add(noButton = new Button(I18N.getMsg("sun.jws.Debugger.Debugger.No")));
    add(p);
    pack();
    // After pack, the size is fixed at the preferred size and resizing is then turned off, so the
    // message label sets the dialog's width.
    resize(preferredSize());
    setResizable(false);
  }

  public void show() { 
        // With no parent there is nothing to centre over, so the dialog is never shown. For
        // example, a parent at x=100 with width 600 and a dialog of width 200 gives x = 100 +
        // (600-200)/2 = 300.
        if (getParent() == null) {
            return;
        } else {
          // Center the dialog box over the parent frame
          
          // Get the parent positions
          Rectangle bounds = getParent().bounds();
          
          // Get this window's size
          Rectangle abounds = bounds();
          
          // Move accordingly
          move(bounds.x + (bounds.width - abounds.width)/2,
               bounds.y + (bounds.height - abounds.height)/2);
          super.show();
        }
  } 

  public synchronized void wakeUp() {
    notify();
  }

  public synchronized boolean handleEvent(Event e) {
    // Closing the window is treated as answering No: the dialog hides, then noAction runs.
    if (e.id == Event.WINDOW_DESTROY) {
      hide();
      if (noAction != null) {
        // Returns whatever execute reports for the command; when no action is set, true marks the
        // event as handled.
        return deb.execute(noAction, null);
      } else {
        return true; 
      }
    }
    return super.handleEvent(e);
  }

  public synchronized boolean action(Event evt, Object arg) {
    String label = (String)arg;
    // A button matches either by its label text or by being the event target.
    if (label.equals(I18N.getMsg("sun.jws.Debugger.Debugger.Yes")) || evt.target == yesButton) {
      hide();
      if (yesAction != null) {
        return deb.execute(yesAction, null);
      } else {
        return true;
      }
    } else if (label.equals(I18N.getMsg("sun.jws.Debugger.Debugger.No")) || evt.target == noButton) {
      hide();
      if (noAction != null) {
        return deb.execute(noAction, null);
      } else {
        return true;
      }
    }
    // Any other action is left unhandled, and the dialog stays open.
    return false;
  }

}
