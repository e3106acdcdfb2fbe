package sun.jws.awt;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A visual break between two components. 
 *
 */
class Divider extends Panel {

  public static final int HORIZONTAL=0;
  public static final int VERTICAL=1;

  private int orientation;
  /**
   * lineWidth is the dividing line's thickness in pixels, 1 by default.
   */
  private int lineWidth = 1; // width, pixels, of the dividing line

  /**
   * Create a divider with the given orientation.
   * @param orientation HORIZONTAL or VERTICAL
   */
  public Divider(int orientation) {
    this.orientation=orientation;
  }

  /**
   * Create a horizontal divider.
   */
  public Divider() {
    this(HORIZONTAL);
  }

  /**
   * Get the orientation.
   * @return HORIZONTAL or VERTICAL
   */
  public int getOrientation() {
    return orientation;
  }

  /**
   * Set the orientation.
   * @param orientation HORIZONTAL or VERTICAL
   */
  public void setOrientation(int orientation) { 
    this.orientation=orientation;
  }

  /**
   * Zero insets let the line run to the panel edges.
   */
  public Insets insets() {
    return new Insets(0,0,0,0);
  }

  /**
   * Get the width of the dividing line.
   * @return width (in pixels) of the dividing line
   */
  public int getLineWidth() {
    return lineWidth;
  }

  /**
   * Set the width of the dividing line.
   * @param w width (in pixels) of the dividing line
   */
  public void setWidth(int w) {
    // This sets only the line thickness, not the component size, and does not repaint.
    lineWidth=w;
  }

	public void paint(Graphics g) {
		g.setColor( getBackground() );

		if(orientation==HORIZONTAL) {
	    	// Draws a lowered 3D band in the background color along the top edge, lineWidth pixels
	    	// tall.
	    	g.draw3DRect( 0, 0 , size().width , lineWidth,false);
		}
		else {
	    	g.draw3DRect(0,0,lineWidth,size().height,false);
    	}

    	g.setColor( getForeground() );
	}


}
