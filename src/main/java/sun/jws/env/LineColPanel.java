package sun.jws.env;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * Panel that displays a line/column indicator.
 */
 
 public class LineColPanel extends Panel {
    String s;
    String maxString;
    /**
     * Sizes the panel for a four-digit line and a three-digit column.
     */
    static final String DEFAULT_INIT_STRING = "Line:0000 Col:000";
    int minWidth = 130;
    int lmargin = 10;
    int topMargin = 19;
    int fontHeight = 15;
    FontMetrics fm;

    /**
     * Constructs a LineColPanel with specified initial display text
     */
    
    public  LineColPanel() { this(DEFAULT_INIT_STRING); }
    
    public LineColPanel(String maxString) {
    	super();
	this.maxString = maxString;
	s = maxString;
    }
    
    /**
     * Set the size of this panel.
     */
    public void setSize(Dimension d) {
    	// The top margin depends on the height, so the margins are recomputed on every resize.
    	super.setSize(d);
    	Font f = getFont();
    	calcMargins();
	}

    /**
     * Figure out the minimum width and the top margin
     */
    void calcMargins() {
    	
	Font f = getFont();
	if (f != null) {
	    fm = getFontMetrics(f);
	}
	if (fm != null) {
	    // For example, with lmargin 10 and a maxString 110 pixels wide, minWidth is 130.
	    minWidth = 2 * lmargin + fm.stringWidth(maxString);
	    fontHeight = fm.getHeight();
	    Dimension d = getSize();
	    // Centres the text vertically by baseline. For example, height 25, font height 15 and
	    // ascent 12 give (25-15)/2+12 = 17.
	    topMargin = (d.height - fontHeight) / 2 + fm.getAscent();
	}
    }


    /**
     * Set the panel's display text.
     */
    
    public void setText(String s) {
		this.s = s;
		repaint();

    }
    
    public void paint(Graphics g) {
    	if (s != null) {
	    // Metrics are computed lazily here if setSize has not run yet.
	    if (fm == null) {
		calcMargins();
	    }
	    g.drawString(s, lmargin, topMargin);
    	}
    }

    
    /**
     * Get the preferred size of this component.
     */

    public Dimension getPreferredSize() {
    	Dimension dim = super.getPreferredSize();
    	// Width is pinned to minWidth; height comes from the superclass.
    	dim.width = minWidth;
    	return dim;
    }

    public Dimension getMinimumSize() {
    	Dimension dim = super.getMinimumSize();
    	dim.width = minWidth;
    	return dim;
    }

}
