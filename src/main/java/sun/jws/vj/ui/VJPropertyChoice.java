package sun.jws.vj.ui;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditor;

/**
 * This class is a choice widget used to control a property via its tags. This
 * is useful when dealing with custom property editors which support getTags
 * and setAsText.
 *
 */
class VJPropertyChoice extends Choice implements ItemListener {
  private PropertyEditor editor;

  /**
   * Constructs a new VJPropertyChoice object
   */
  public VJPropertyChoice(PropertyEditor e) {
    editor = e;
    String tags[] = editor.getTags();
    for (int i = 0; i < tags.length; i++) {
      addItem(tags[i]);
    }
    // Shows the editor's current value before the listener is added, so setting up the widget
    // never writes a value back to the editor.
    select(editor.getAsText());
    addItemListener(this);
  }

  /**
   * Repaints this widget
   */
  public void repaint() {
    // Re-selects the editor's current text, so a value changed elsewhere shows up whenever the
    // widget is repainted.
    select(editor.getAsText());
  }

  /**
   * itemStateChanged call back, This method is inherited from the ItemListener
   * interface
   */
  public void itemStateChanged(ItemEvent e) {
    // Sends the picked tag to the editor as text, which sets the property.
    editor.setAsText(getSelectedItem());
  }
}
