package sun.jws.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * Component that draws a sash bar with a highlight and a shadow edge.
 */
class SashBar extends Panel
{
  Color hilightColor;
  Color shadowColor;
  int hilightSize;
  int shadowSize;
  int layoutStyle;

  /**
   * Uses a null layout; hs and ss are pixel thicknesses.
   */
  public
  SashBar(Color hc, Color sc, int hs, int ss, int style) {
    super(null);
    hilightColor = hc;
    shadowColor = sc;
    hilightSize = hs;
    shadowSize = ss;
    layoutStyle = style;
  }

  /**
   * The highlight starts at the edge and the shadow follows right after it, e.g. hs = 1 and ss = 2
   * give highlight at pixel 0 and shadow at pixels 1 and 2.
   */
  public
  void paint(Graphics g) {
    Dimension sz = this.getSize();

    // style 2 draws a vertical bar, anything else a horizontal one
    if (layoutStyle == SashedPanel.ROW) {
      g.setColor(hilightColor);
      g.fillRect(0, 0, hilightSize, sz.height);
      g.setColor(shadowColor);
      g.fillRect(hilightSize, 0, shadowSize, sz.height);
    } else {
      g.setColor(hilightColor);
      g.fillRect(0, 0, sz.width, hilightSize);
      g.setColor(shadowColor);
      g.fillRect(0, hilightSize, sz.width, shadowSize);
    }
  }
}
