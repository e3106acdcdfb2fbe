package com.sun.jpro.vj.components.imagemap;

import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import sunw.io.Serializable;

/**
 * One area of an image map: a rectangle (shape 0), an ellipse (1) or a
 * polygon (2), with its name and the value (url) it sends. The status is
 * 0 for an area not yet committed, 1 for a committed one and 2 for one
 * marked for removal.
 */
public class ImageData implements Serializable {

    static final long serialVersionUID = 2290548006416926436L;

    public static final int RECTANGLE = 0;
    public static final int ELLIPSE = 1;
    public static final int POLYGON = 2;

    public String nameStr = "";
    public String url = "";
    int shape;
    /**
     * For a rectangle or ellipse, the bounds of these points form the box.
     */
    Polygon points = new Polygon();	// the corners of a polygon, or two corners of a box
    private int status;

    public ImageData(int shape) {
	this.shape = shape;
    }

    public String getName() {
	return nameStr;
    }

    public String getURL() {
	return url;
    }

    public int getStatus() {
	return status;
    }

    public void setStatus(int s) {
	status = s;
    }

    void addPoint(int x, int y) {
	points.addPoint(x, y);
    }

    // Moves the last point, the far corner of a box being drawn
    void setLastPoint(int x, int y) {
	// With no points yet, this adds one instead of moving one.
	int n = points.npoints;
	if (n == 0) {
	    addPoint(x, y);
	} else {
	    points.xpoints[n - 1] = x;
	    points.ypoints[n - 1] = y;
	    // Polygon caches its bounds, and writing the arrays directly does not clear that cache.
	    // Without this, getBox would return the old box.
	    points.invalidate();
	}
    }

    Rectangle getBox() {
	return points.getBounds();
    }

    public boolean contains(int x, int y) {
	Rectangle r = getBox();
	switch (shape) {
	case RECTANGLE:
	    // Rectangle.contains leaves out the right and bottom edges.
	    return r.contains(x, y);
	case ELLIPSE:
	    // A zero width or height would divide by zero below.
	    if (r.width == 0 || r.height == 0) return false;
	    // Scales the box to a unit circle. For a box at 0,0 sized 100 by 50, the point (75,25)
	    // gives dx 0.5 and dy 0, which is inside.
	    double dx = (x - r.x - r.width / 2.0) / (r.width / 2.0);
	    double dy = (y - r.y - r.height / 2.0) / (r.height / 2.0);
	    return dx * dx + dy * dy <= 1.0;
	default:
	    // POLYGON and any other shape value use the polygon's own test.
	    return points.contains(x, y);
	}
    }

    void draw(Graphics g) {
	Rectangle r = getBox();
	if (shape == RECTANGLE)
	    g.drawRect(r.x, r.y, r.width, r.height);
	else if (shape == ELLIPSE)
	    g.drawOval(r.x, r.y, r.width, r.height);
	else
	    g.drawPolygon(points);
    }
}
