/*
 * Shows an image and maps mouse clicks to the ImageData areas stored in the area Vector, which
 * callers fill through getArea. A click is tested against the areas from last to first, and the
 * index of the first hit is sent in a VJImageMapEvent to every registered listener. The image and
 * the listener list are transient, so after deserialization both must be set again.
 */
package com.sun.jpro.vj.components.imagemap;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * An image with areas (ImageData); a click in an area is reported to the
 * VJImageMapListeners with the area's index.
 */
public class ImageMapTransBean extends Canvas implements Serializable {

    static final long serialVersionUID = -1530458346398553431L;
    private String imageName;
    private Vector area = new Vector();
    /**
     * Not serialized; it is null after deserialization until setImage is called again.
     */
    private transient Image image;
    /**
     * Null until the first listener is added.
     */
    private transient Vector listeners;

    public ImageMapTransBean() {
	// Turning on mouse events makes processMouseEvent run even when no MouseListener is
	// registered.
	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public String getImageName() {
	return imageName;
    }

    public void setImageName(String name) {
	imageName = name;
    }

    public Image getImage() {
	return image;
    }

    public void setImage(Image img) {
	image = img;
	repaint();
    }

    public Vector getArea() {
	return area;
    }

    public void removeAllMaps() {
	area.removeAllElements();
    }

    public synchronized void addVJImageMapListener(VJImageMapListener l) {
	if (listeners == null) listeners = new Vector();
	if (!listeners.contains(l)) listeners.addElement(l);
    }

    public synchronized void removeVJImageMapListener(VJImageMapListener l) {
	if (listeners != null) listeners.removeElement(l);
    }

    protected void processMouseEvent(MouseEvent e) {
	if (e.getID() == MouseEvent.MOUSE_CLICKED) {
	    // Going from the end makes the area added last win where areas overlap, and the break
	    // reports only one area per click.
	    for (int i = area.size() - 1; i >= 0; i--) {
		if (((ImageData) area.elementAt(i)).contains(e.getX(), e.getY())) {
		    fireAreaClicked(i);
		    break;
		}
	    }
	}
	// Passing the event on keeps normal delivery to any MouseListeners.
	super.processMouseEvent(e);
    }

    private void fireAreaClicked(int i) {
	Vector targets;
	synchronized (this) {
	    if (listeners == null) return;
	    // Listeners are called on a copy and outside the lock, so a listener may add or remove
	    // listeners while the event is being delivered.
	    targets = (Vector) listeners.clone();
	}
	VJImageMapEvent evt = new VJImageMapEvent(this, i);
	for (int k = 0; k < targets.size(); k++)
	    ((VJImageMapListener) targets.elementAt(k)).areaClicked(evt);
    }

    public Dimension getPreferredSize() {
	// While an image is loading, getWidth and getHeight can return -1, which is why each side is
	// kept at least 1.
	if (image == null) return new Dimension(100, 100);
	return new Dimension(Math.max(1, image.getWidth(this)), Math.max(1, image.getHeight(this)));
    }

    public void paint(Graphics g) {
	if (image != null)
	    g.drawImage(image, 0, 0, this);
    }
}
