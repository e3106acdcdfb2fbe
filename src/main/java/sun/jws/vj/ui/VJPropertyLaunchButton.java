package sun.jws.vj.ui;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyEditor;

import sun.jpro.i18n.I18N;

/**
 * This class provides a button which brings up a pop up window to display a
 * property editors custom gui.
 *
 */
class VJPropertyLaunchButton extends Button {
  private PropertyEditor editor;
  private Frame frame;

  /**
   * Constructs a new VJPropertyLaunchButton
   */
  public VJPropertyLaunchButton(Frame f, PropertyEditor e) {
    super(I18N.getMsg("sun.jws.vj.ui.EditDotDot"));
    editor = e;
    frame = f;
    // Enabled so processActionEvent receives clicks without a listener being registered.
    enableEvents(AWTEvent.ACTION_EVENT_MASK);
  }

  /**
   * ActionEvent handler.
   */
  protected void processActionEvent(ActionEvent e) {
    // A fresh customizer dialog is built on every click.
    VJPropertyCustomizer cust = new VJPropertyCustomizer(frame, editor);
    cust.setVisible(true);
  }
}
