/*
 * Holds one run of text laid out on a single line: its x, its top y in document coordinates, its
 * width, and a color chosen from a style constant. Plain text draws in the Graphics' current
 * color; the three link styles draw in a fixed color and are underlined.
 */
package sun.jws.links;

import java.awt.Color;
import java.awt.Graphics;

class Span {
    
    String text;
    int x;
    int absY;
    int wd;
    Color color;		// text color
    
    public static final int TEXT = 1;
    public static final int LINK = 2;
    public static final int FLINK = 3;
    public static final int CURLINK = 4;

    private static final Color linkColor = Color.blue;
    private static final Color flinkColor = new Color(85, 26, 139);	// dark purple
    private static final Color curlinkColor = Color.magenta;

    Span(String text, int x, int y, int wd, int style) {
	this.text = text;
	this.x = x;
	absY = y;	// abs y position in the document
	this.wd = wd;
	setStyle(style);
    }
    
    /**
     * An unknown style leaves the previous color in place.
     */
    public void setStyle(int style) {
	switch(style) {
	case TEXT:
	    color = null;
	    break;
	case LINK:
	    color = linkColor;
	    break;
	case FLINK:
	    color = flinkColor;
	    break;
	case CURLINK:
	    color = curlinkColor;
	    break;
	}
    }

    /**
     * y is the baseline in window coordinates, computed by the caller from absY, viewY and the
     * font ascent; the Graphics color is restored after a colored draw.
     */
    public void paint(Graphics g, int y) {
	if (color == null) {
	    g.drawString(text, x, y);
	} else {
	    Color oldColor = g.getColor();
	    g.setColor(color);
	    g.drawString(text, x, y);
	    underline(g, y);
	    g.setColor(oldColor);
	}
    }

    // pre-condition: correct color set on graphics
    // underline at y+1
    private void underline(Graphics g, int y) {
	g.drawLine(x, y+1, x+wd-1, y+1);
    }
}
