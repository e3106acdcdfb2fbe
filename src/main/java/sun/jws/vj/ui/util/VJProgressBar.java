package sun.jws.vj.ui.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * VJProgressBar implements a progress bar. The progress indicator can be either
 *       discrete or continuous. The percent complete is not drawn, but the 
 *       user can draw over this progress bar. The color of the background can
 *       be set. The color of the progressing indicator can be set. The progress 
 *       bar itself can be drawn with or without a border.
 */
public class VJProgressBar extends Canvas { 
    
private int                 percentage;
private boolean             backBorder = true; 	  // draw a background border
private Color               progressColor = Color.blue.darker().darker();
private Color               backColor = Color.lightGray;
private boolean             continuous;
private int		    chunkWidth = 8;	// numpixels of chunk to draw
private int		    chunkGap = 2;   	// space between chunks

public VJProgressBar() {
    setBackground(backColor);
    resize(250, 18);
}

public Color getProgressColor() {
    return progressColor;
}

public void setProgressColor(Color c) {
    if (c != null)
    	progressColor = c;
}

public boolean getBackBorder() {
    return backBorder;
}

public void setBackBorder(boolean b) {
    backBorder = b;
}

public Color getBackColor() {
    return backColor;
}

public void setBackColor(Color c) {
    if (c != null)
    	backColor = c;
}

/**
 * Paints at once through getGraphics rather than repaint, so progress shows even while the event
 * thread is busy; values are not clamped to 0 to 100.
 */
public void setValue(int percentage) {
    if (this.percentage != percentage) {
	this.percentage = percentage;
	Graphics g = getGraphics();
	if (g != null)
	    paint(g);
    }
}

public void paint(Graphics g) {
    Dimension d = size();

    //draw the border
    if (backBorder) {
	int bwidth;

	g.clipRect(0,0,d.width,d.height);
    
	g.setColor(Color.black.brighter());
	g.drawLine(0,0,d.width-3,0);
	g.drawLine(0,0,0,d.height-2);
	g.setColor(Color.black);
	g.drawLine(1,1,d.width-3,1);
	g.drawLine(1,1,1,d.height-2);
	g.setColor(Color.white);
	g.drawLine(0,d.height-1,d.width-1,d.height-1);
	g.drawLine(d.width-2,0,d.width-2,d.height-1);
	g.setColor(Color.white.darker());
	g.drawLine(d.width-1,0,d.width-1,d.height-1);

	//draw the filled part
	bwidth = percentage * (d.width-6) / 100;

	if (!continuous) {			//draw intermittently
  	    int chunkSize = chunkWidth + chunkGap;
	    // Only whole chunks are drawn: 97 pixels with 10-pixel chunks gives 9 boxes, and the last
	    // partial chunk stays background.
	    int numBoxes = bwidth / chunkSize;
	    for (int j = 0; j < numBoxes; j++) {
		g.setColor(progressColor);
		g.fillRect(3 + j * chunkSize, 3, chunkWidth, d.height - 6);
		g.setColor(backColor);
		g.fillRect(3 + chunkWidth + j * chunkSize, 3, chunkGap,d.height-6);
	    }
	    g.setColor(backColor);
	    g.fillRect(3+bwidth, 3, d.width-bwidth-6, d.height-6);
	} else {				//draw continuously
	    g.setColor(progressColor);
	    g.fillRect(3, 3, bwidth, d.height-6);
	    g.setColor(backColor);
	    g.fillRect(3+bwidth, 3, d.width-bwidth-6, d.height-6);
	}
    } else {					//if no border drawn
	int bwidth = percentage * (d.width-2) / 100;
	if (!continuous) {
  	    int chunkSize = chunkWidth + chunkGap;
	    int numBoxes = bwidth / chunkSize;
	    for (int j = 0; j < numBoxes; j++) {
		g.setColor(progressColor);
		g.fillRect(1 + j * chunkSize, 1, chunkWidth, d.height - 2);
		g.setColor(backColor);
		g.fillRect(1 + chunkWidth + j * chunkSize, 1, chunkGap, d.height - 2);
	    }
	    g.setColor(backColor);
	    g.fillRect(1+bwidth, 1, d.width-bwidth-2, d.height-2);
	} else {
	    g.setColor(progressColor);
	    g.fillRect(1, 1, bwidth, d.height-2);
	    // At zero the remainder uses the component background, not backColor.
	    g.setColor(percentage <= 0 ? getBackground() : backColor);
	    g.fillRect(1+bwidth, 1, d.width-bwidth-2, d.height-2);
	}
    }
}

}
