package sun.jws.vj.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyEditor;

import sun.jws.vj.ui.util.VJButtonDialog;

/**
 * This class is used to bring up a popup window which displays a Property
 * Editors custom gui.
 *
 */
class VJPropertyCustomizer extends VJButtonDialog {
  Frame frame;

  /**
   * Constructs a new VJPropertyCustomizer
   */
  public VJPropertyCustomizer(Frame f, PropertyEditor e) {
    // The dialog is titled with the editor's class name and is modal, so opening it blocks until
    // OK is pressed.
    super(f, e.getClass().getName(), true, false, false, false, false);
    frame = f;
    add(e.getCustomEditor());
    pack();
  }

  /**
   * ActionEvent handler.
   */
  public void actionPerformed(ActionEvent e) {
    Object button = e.getSource();
    // Only OK closes the dialog; other buttons are ignored here.
    if (button == okButton) {
      hide();
      dispose();
    }
  }

}
