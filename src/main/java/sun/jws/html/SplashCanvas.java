/*
 * Paints a preview of page colors: it fills the whole canvas with the background color, then draws
 * a text sample and three underlined link samples down the left edge. updateColors only stores the
 * new colors, so they show on the next paint.
 */
package sun.jws.html;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A canvas showing sample text and link strings in the page colors.
 */

class SplashCanvas extends Canvas {
    private Color bgColor;
    private Color textColor;
    private Color linkColor;
    private Color alinkColor;
    private Color vlinkColor;
    private String bgcolorSampleString;
    private String textSampleString;
    private String linkSampleString;
    private String alinkSampleString;
    private String vlinkSampleString;
    private boolean raised;

    SplashCanvas(Color bgColor, Color textColor, String textSampleString,
		 Color linkColor, String linkSampleString,
		 Color alinkColor, String alinkSampleString,
		 Color vlinkColor, String vlinkSampleString) {
	
	// The constructor sets colors through the same method later callers use, so both follow one
	// path.
	updateColors(bgColor, textColor, linkColor, alinkColor, vlinkColor);
	this.textSampleString = textSampleString;
	this.linkSampleString = linkSampleString;
	this.alinkSampleString = alinkSampleString;
	this.vlinkSampleString = vlinkSampleString;
	raised = false;
    }

    public void updateColors(Color bgColor, Color textColor, 
			     Color linkColor, Color alinkColor,
			     Color vlinkColor) {
	this.bgColor = bgColor;
	this.textColor = textColor;
	this.linkColor = linkColor;
	this.alinkColor = alinkColor;
	this.vlinkColor = vlinkColor;
    }

    public void paint(Graphics g) {
	// x is an 8-pixel left margin; y is the baseline of the current row and is advanced before
	// each string is drawn.
	int x = 8;
	int y = 0;
	Dimension mySize = size();
	FontMetrics myFM = g.getFontMetrics();
	int spacer = 2;
	// Each row advances by font height plus 2; with a 12-pixel font height that is 14, so the text
	// baseline is at 14 and the link samples sit at 42, 70 and 98, with one blank row between
	// samples.
	int verticalOffset = myFM.getHeight() + spacer;

	// draw the whole background at once
	g.setColor(bgColor);
	g.fillRect(0, 0, mySize.width, mySize.height);

	y += verticalOffset;
	g.setColor(textColor);
	g.drawString(textSampleString, x, y);

	// link samples are underlined
	y += verticalOffset * 2;
	g.setColor(linkColor);
	g.drawString(linkSampleString, x, y);
	// The underline runs one pixel below the baseline and is inset one pixel at each end; a
	// 50-pixel-wide string at x 8 gets a line from 9 to 57.
	g.drawLine(x+1, y+1, 
		   (x+1) + (myFM.stringWidth(linkSampleString) - 2), y+1);

	y += verticalOffset * 2;
	g.setColor(alinkColor);
	g.drawString(alinkSampleString, x, y);
	g.drawLine(x+1, y+1, 
		   (x+1) + (myFM.stringWidth(alinkSampleString) - 2), y+1);

	y += verticalOffset * 2;
	g.setColor(vlinkColor);
	g.drawString(vlinkSampleString, x, y);
	g.drawLine(x+1, y+1, 
		   (x+1) + (myFM.stringWidth(vlinkSampleString) - 2), y+1);
    }
}
