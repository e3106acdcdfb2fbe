package sun.jws.vj.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

/**
 * A class that provides a widget interface for controlling a property via a
 * paint method.
 *
 */
class VJPropertyCanvas extends Panel {
  private PropertyEditor editor;

  /**
   * Constructs a new VJPropertyCanvas.
   */
  public VJPropertyCanvas(PropertyEditor e) {
    editor = e;
  }

  /**
   * Paints the object by calling the paintValue method of the PropertyEditor.
   */
  public void paint(Graphics g) {
    Dimension curSize = getSize();
    // The editor paints into the whole current area of the panel, starting at its origin.
    Rectangle box = new Rectangle(0, 0, curSize.width, curSize.height);
    editor.paintValue(g, box);
  }

  /**
   * Gets the preferred size of the VJPropertieCanvas.
   */
  public Dimension getPreferredSize() {
    return getMinimumSize();
  }

  /**
   * Gets the minimum size of the VJPropertieCanvas.
   */
  public Dimension getMinimumSize() {
    // Fixed at 130x25 whatever the editor paints; getPreferredSize returns the same size.
    return new Dimension(130, 25);
  }

}
