/*
 * Queues a repaint. The constructor records the clip rectangle of the requesting Graphics, and
 * firing takes a fresh Graphics from the owning panel, reapplies that clip and paints.
 */
package sun.jws.html;

import java.awt.Graphics;
import java.awt.Rectangle;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

class PagePanelPaintEvent extends ThreadedQueueEvent {

    Rectangle clipRect = null;

    PagePanelPaintEvent(Graphics g) {
	clipRect= g.getClipRect();
    }

    public String toString() {
	return("PagePanelPaintEvent[ " + super.toString() + " ]");
    }

    public void fire(ThreadedQueue owner) {
	PagePanel panel = ((PagePanelQueue)owner).owner;

	Graphics g = panel.getGraphics();

	// A null clip leaves the fresh Graphics unclipped.
	if (clipRect != null) {
	    g.clipRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
	}

	panel.asynchPaint(g);
    }  

}
