/*
 * Dialog group that shows a message above a row of buttons, one for each string in its "choices"
 * attribute. Reads and writes of message and choices go to the widgets in the gui built by
 * initRoot, so initRoot must run before them. Pressing a button records selectedChoice and
 * selectedChoiceIndex, passes the text up as a "selectedChoice" message to a parent group (or as
 * an ACTION_EVENT to the top-level frame when there is no parent), and then hides the dialog.
 */
package belvolio.jws.visual.designer.dialog;

import java.awt.Event;
import java.awt.Frame;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;

public class ChoiceDialog extends Group {
  private ChoiceDialogRoot gui;
  /**
   * A single OK choice is the default, and it is what "choices" returns until a new array is set.
   */
  private String[] choice = {I18N.getMsg( "belvolio.jws.visual.designer.dialog.ChoiceDialog.Ok")};
  private ButtonShadow[] button = null;

public ChoiceDialog() {
  attributes.add("message", "java.lang.String", I18N.getMsg( "belvolio.jws.visual.designer.dialog.ChoiceDialog.<message__goes__here>"), 0);
  attributes.add("choices", "[Ljava.lang.String;", choice, 0);
  attributes.add("selectedChoice", "java.lang.String", null, 0);
  // An index of -1 means no button has been pressed yet.
  attributes.add("selectedChoiceIndex", "java.lang.Integer", new Integer(-1), 0);

  addForwardedAttributes();
}
protected Root initRoot() {
  gui = new ChoiceDialogRoot(this);
  addAttributeForward( gui.getMainChild() );
  return gui;
}
  protected void initGroup      () {
}
//----------------------------------------------------------------------
//  SHOW/HIDE/CREATE/DESTROY METHODS
//----------------------------------------------------------------------
protected void showGroup() {
  // The dialog is packed on each show so that it fits the current message and buttons.
  gui.dialog.pack();
  gui.dialog.invalidate();
  gui.dialog.validate();
}
protected void hideGroup() {
}
protected void createGroup  () {
}
protected void destroyGroup() {
}
//----------------------------------------------------------------------
//  START/STOP METHODS
//----------------------------------------------------------------------
protected void startGroup() {
}
protected void stopGroup () {
}

//---------------------------------------------//
// Property handling code                      //
//---------------------------------------------//

  protected Object getOnGroup(String name) {
    if (name.equals( "message" ))
      return gui.message.get("text");
    else if (name.equals( "choices" ))
      return choice;
    else
      return super.getOnGroup(name);
  }
  protected void setOnGroup(String name, Object value) {
    if (name.equals( "message" )) {
      gui.message.set("text", value);
      if (isShowing())
        gui.dialog.pack();
    }
    else if (name.equals( "choices" )) {
      // The old buttons are removed first, so that repeated sets replace the row instead of adding
      // to it.
      if (button != null) {
        for (int i = 0; i < button.length; i++)
          gui.choices.remove(button[i]);
        button = null;
      }
      choice = (String[])value;
      // A null or empty array leaves the row with no buttons.
      if(choice == null || choice.length <= 0) {
        return;
      }
      button = new ButtonShadow[choice.length];
      for (int i = 0; i < choice.length; i++) {
         button[i] = new ButtonShadow();
         button[i].set("text", choice[i]);
         GBConstraints g = (GBConstraints)button[i].get("GBConstraints");
         // Each button takes its own column, so the buttons appear left to right in array order.
         g.gridx = i;
         button[i].set("GBConstraints", g);
         gui.choices.add(button[i]);
      }
      // If the panel already exists on screen, create() is called again so that the newly added
      // buttons get real components.
      if (gui.choices.isCreated())
        gui.choices.create();
      if (isShowing()) {
        gui.dialog.pack();
      }
    }
    else
      super.setOnGroup(name, value);
  }
//---------------------------------------------//
// Event handling code                         //
//---------------------------------------------//

public boolean handleMessage(Message msg) {
  return super.handleMessage(msg);
}
public boolean handleEvent(Message msg, Event evt) {
  return super.handleEvent(msg, evt);
}

public boolean action(Message msg, Event evt, Object what) {
  //
  // Determine which component caused this.
  //
  if (msg.target instanceof ButtonShadow) {
    String s = (String)((ButtonShadow)msg.target).get("text");
    set("selectedChoice", s);
    // The index is found by matching the button text, so duplicate labels resolve to the first
    // match; if nothing matches, selectedChoiceIndex keeps its earlier value.
    for (int i = 0; i < choice.length; i++) {
      if (s.equals(choice[i])) {
        set("selectedChoiceIndex", new Integer(i));
        break;
      }
    }
    if (getParentGroup() != null)
      postMessageToParent(new Message(this, "selectedChoice", s));
    else {
      Frame f = getTopLevel();
      if (f != null)
        f.postEvent(new Event(this, Event.ACTION_EVENT, s));
    }
    set("visible", Boolean.FALSE);
    return true;
  }
  else {
    return false;
  }
}
}
