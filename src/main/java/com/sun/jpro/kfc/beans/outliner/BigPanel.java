package com.sun.jpro.kfc.beans.outliner;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * Panel that shows the outliner's precreated image and passes
 * mouse events on to the outliner's controller.
 */
class BigPanel extends Panel {
    /* repaint and rendering variables */
    Outliner outliner;
    int width, height;

    BigPanel (Outliner aBR) { 
	// No layout manager, so any children keep the bounds they are given.
	setLayout (null);
	outliner = aBR; 
	// These sizes apply until setSize is called or paint reads the outliner's image size.
	width = 100; height = 100;
    }

    public Dimension preferredSize () { 
	return new Dimension (width, height); 
    }

    /**
     * Records the size so preferredSize reports it.
     */
    public void setSize (int aW, int aH) {
	width = aW; 
	height = aH; 
	super.setSize (aW, aH);
    }

    /** 
     * Takes its size from the outliner's image and draws that image.
     */
    public void paint (Graphics g) { 
 	Dimension dim = outliner.getImageSize ();
	// After a paint, preferredSize follows the outliner's image.
	width = dim.width; height = dim.height;
	/* we never paint to superpanel, only with drawImage */
	Image i = outliner.getImage ();
	if (i != null) {
	    g.drawImage (i, 0, 0, null);
	}
    }

    /**
     * Replaces the default update so the background is not cleared before the image is drawn; the
     * controller is told first.
     */
    public void update (Graphics g) {
 	outliner.getController ().repaintReceived ();   
      	paint (g);
    }
	    
    /**
     * The controller's return value tells AWT whether the event was handled.
     */
    public boolean mouseDown (Event event, int x, int y) {
	return outliner.getController ().mouseDown (event, x, y);
    }

    public boolean mouseDrag (Event event, int x, int y) {
	return outliner.getController ().mouseDrag (event, x, y);
    }

    public boolean mouseUp (Event event, int x, int y) {
	return outliner.getController ().mouseUp (event, x, y);
    }
}
