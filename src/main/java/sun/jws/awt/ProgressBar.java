package sun.jws.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/* ProgressBar : Class for showing a simple progress meter widget */

public
class ProgressBar extends Canvas {

    int percentage;
    boolean blackBorder;

    public ProgressBar() {
        resize (100, 24);
    }

    /**
     * percentage is meant to be 0..100. The bar repaints at once, and only when the value changes.
     */
    public void setValue (int percentage) {
        if (this.percentage != percentage) {
            this.percentage = percentage;
            Graphics g = getGraphics();
            if (g != null) {
                paint (g);
            }
        }        
    }

    public void paint (Graphics g) {
        Dimension       d = size();

	if (blackBorder) {

	    // Fill width inside the 2-pixel border, e.g. width 104 at 50% gives 50 * 100 / 100 = 50
	    // pixels.
	    int bwidth = ((percentage * (d.width - 4)) / 100);
	    
	    /* Draw the border */
	    g.setColor(java.awt.Color.black);
	    g.drawRect(1, 1, d.width-2, d.height-2);

	    /* Draw the progress like a fill */
	    g.setColor (java.awt.Color.green);
	    g.fillRect(2, 2, bwidth, d.height - 3);
        
	    /* Blank out the empty space */
	    g.setColor((percentage <= 0 ? getBackground() : java.awt.Color.white));
	    g.fillRect (2+bwidth, 2, d.width - bwidth - 4, d.height - 3);

	} else {
	    /* Find out how wide the filled part is */
	    int bwidth = ((percentage * (d.width - 2)) / 100);
        
	    /* Draw the progress like a fill */
	    g.setColor (java.awt.Color.green);
	    g.fillRect (1, 1, bwidth, d.height - 2);

	    /* Blank out the empty space */
	    g.setColor((percentage <= 0 ? getBackground() : java.awt.Color.white));
	    g.fillRect (1 + bwidth, 1, d.width - bwidth - 2, d.height - 2);
	}
    }
}
