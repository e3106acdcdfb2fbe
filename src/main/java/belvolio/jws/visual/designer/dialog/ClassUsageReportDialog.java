/*
 * Dialog group that shows a plain-text report with Close and Help buttons. Close hides the dialog,
 * and Help opens the designer's help under this class's key. Callers reach the report through
 * getReportArea, which returns the TextArea behind the reportArea widget, or empty it with
 * clearReportArea. action returns true for every action it receives, including those from other
 * widgets.
 */
package belvolio.jws.visual.designer.dialog;

import java.awt.Event;
import java.awt.TextArea;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;

public class ClassUsageReportDialog extends Group {
  private ClassUsageReportDialogRoot gui;


public ClassUsageReportDialog() {
  addForwardedAttributes();
}

protected Root initRoot() {
  gui = new ClassUsageReportDialogRoot(this);
  addAttributeForward( gui.getMainChild() );
  return gui;
}
  protected void initGroup      () {
}
//----------------------------------------------------------------------
//  SHOW/HIDE/CREATE/DESTROY METHODS
//----------------------------------------------------------------------
protected void showGroup() {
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
    return super.getOnGroup(name);
  }
  protected void setOnGroup(String name, Object value) {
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

/**
 * Clicks on anything other than close or help are still reported as handled.
 */
public boolean action(Message msg, Event evt, Object what) {
  //
  // Determine which component caused this.
  //
  if (msg.target == gui.close) {
    hide();
  }
  else
  if (msg.target == gui.help) {
    VJUtil.getDesigner(this).VJHelp().showHelp("belvolio.jws.visual.designer.dialog.ClassUsageReportDialog");
  }
  return true;
}


public void clearReportArea() {
    // The widget's body is cast to TextArea, and its text is replaced with an empty string.
    TextArea reportArea = (TextArea)this.gui.reportArea.getBody();
    reportArea.setText("");
} 

/**
 * Returns the live TextArea, so text written to it appears in the dialog straight away.
 */
public TextArea getReportArea() {
    return (TextArea)this.gui.reportArea.getBody();
}
}
