/*
 * Lets the user drag a node's text up and down an outliner that sits in a scroll pane. mouseDown
 * records the node under the pointer and its string. mouseDrag draws that string and a horizontal
 * line in XOR mode at each new pointer position, erases the previous pair, and scrolls the pane
 * when the pointer leaves the visible area. mouseUp erases the last pair. The three methods share
 * dragx, dragy, startDrag and inDrag, so they expect down, drag, up order.
 */
package com.sun.jpro.kfc.beans.outliner;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.ScrollPane;

public class AJOutlinerController extends OutlinerController {
    ScrollPane scroller;
    OutlinerNode selectedNode = null;

    boolean inDrag;
    boolean startDrag;
    int dragx, dragy;
    String stringToDrag;

    public AJOutlinerController (Outliner aBR) {
	super (aBR);
	// The outliner must be a ScrollPane instance, or this cast throws ClassCastException.
	scroller = (ScrollPane)getOutliner ();
    }
    public boolean mouseDown (Event event, int x, int y) {
	Point pt = new Point (x, y);
	// Reset to empty so that a press away from any node makes the following mouseDrag calls return
	// without drawing.
	stringToDrag = "";
	OutlinerNode n = getOutliner ().getPainter ().nodeAt (pt.x, pt.y);
	if (n != null) {
	    System.out.println ("mouse Down in ajcontroler "+ 
				n.getString ());
	    n.mouseDown (event, pt.x, pt.y);
	    stringToDrag = n.getString ();
	}
	selectedNode = n;
	startDrag  = true;
	return true;
    }

    public boolean mouseDrag (Event event, int x, int y) {
	if (stringToDrag == "") {
	    return false;
	}
	inDrag  = true;
	Point pt = new Point (x, y);
	getOutliner ().getPainter ().nodeAt (pt.x, pt.y);
	/* initialize graphics */
	Graphics g = getOutliner ().getImageGraphics2 ();
	g.setXORMode (Color.white);
	g.setColor (Color.black);
	Dimension dim = getOutliner ().getSize ();
	/* initialize variables */
	if (startDrag) {
	    g.drawString (stringToDrag, pt.x, pt.y);
	    g.drawLine (0, pt.y, dim.width, pt.y);
	    startDrag = false;
	    dragx = pt.x;
	    dragy = pt.y;
	}
	// Drawing the same thing twice in XOR mode restores the pixels, so the first call of each pair
	// erases the ghost at the old position and the second draws it at the new one.
	g.drawString (stringToDrag, dragx, dragy);
	g.drawString (stringToDrag, pt.x, pt.y);
	g.drawLine (0, dragy, 300, dragy);
	g.drawLine (0, pt.y, 300, pt.y);
   	Point p = scroller.getScrollPosition ();
	// Example: a pointer y of 5 with scroll y 10 gives newy -10, which is clamped to 0; startDrag
	// is set so the next drag redraws the ghost that the repaint wipes.
	if (pt.y < p.y) {
	    // autoscroll up.
	    int newy = p.y - 20;
	    if (newy < 0) {
		newy = 0;
	    }
	    scroller.setScrollPosition (p.x, newy);
	    startDrag = true;
	    getOutliner ().repaint ();
	}
	if (pt.y > p.y+dim.height) {
	    // autoscroll down
	    int newy = p.y + 20;
	    Adjustable sb = scroller.getVAdjustable ();
	    int max = sb.getMaximum ();
	    if (newy > max) {
		newy = max;
	    }
	    scroller.setScrollPosition (p.x, newy);
	    startDrag = true;
	    getOutliner ().repaint ();
	}
	g.setPaintMode ();
	dragx = pt.x;
	dragy = pt.y;
	return false;
    }

    public boolean mouseUp (Event event, int x, int y) {
 	// dehighlight old node
    	if (inDrag) {
	    Graphics g = getOutliner ().getImageGraphics2 ();
	    getOutliner ().getSize ();
	    g.setXORMode (Color.white);
	    g.setColor (Color.black);
	    g.drawString (stringToDrag, dragx, dragy);
	    g.drawLine (0, dragy, 300, dragy);
	    g.setPaintMode ();
	    getOutliner ().repaint ();  // update the outliner
	}
	startDrag  = false;
	inDrag = false;
	return false;
    }

    public boolean handleDoubleClick (Event event, int x, int y) {
	System.out.println ("dblclcik");
	return false;
    }
}
