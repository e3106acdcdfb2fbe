package sun.jws.vj.ui;

import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyEditor;

/**
 * This class is a text widget used to control a property via a String. This is
 * useful when dealing with custom property editors which support getAsText and
 * setAsText.
 *
 */
class VJPropertyText extends TextField implements TextListener {
  private PropertyEditor editor;

  /**
   * Constructs a new VJPropertyText object
   */
  public VJPropertyText(PropertyEditor e) {
    // Starts with the editor's text value; every change in the field is written back at once
    // through textValueChanged.
    super(e.getAsText());
    addTextListener(this);
    editor = e;
  }

  /**
   * Repaints this widget
   */
  public void repaint() {
    // Reloads the text from the editor, which fires a text event and writes that same value back
    // to it.
    setText(editor.getAsText());
  }

  /**
   * textValueChanged call back, This method is inherited from the TextListener
   * interface
   */
  public void textValueChanged(TextEvent e) {
    editor.setAsText(getText());
  }
}
