package sun.jws.html;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * This class implements a clipping RowGeometry, which can be used to
 * permit the Page to display content which is potentially arbitrarily
 * long.
 *
 */
class ScrollableRectangleGeometry extends RectangleGeometry {

    // our associated Container
    Container container;

    // the x offset of our content relative to our container
    // (for computation purposes)
    int xoffset;
    /**
     * The vertical offset is never changed here, so it is always 0.
     */
    int yoffset = 0;

    public ScrollableRectangleGeometry() {
	super();
	xoffset = 0;
	container = null;
    }

    /**
     * The container to associate with this ScrollableRectangleGeometry.
     * This should be set before doing any layout or painting.
     */
    public void setContainer(Container c) {
	container = c;
    }

    /**
     * Method getGraphics() returns a Graphics object to be used
     * to calculate or render the specified area, as to be relative
     * to the local coordinates 0,0 through this RowGeometry's bounds.
     *
     * If there is no graphics instance that is available for the
     * specified area, this method returns null.
     *
     * @param x An integer specifying the x offset of the area
     *		described by this RowGeometry.
     * @param y An integer specifying the y offset of the area
     *		described by this RowGeometry.
     * @param width An integer specifying the width of the area
     *		described by this RowGeometry.
     * @param height An integer specifying the height of the area
     *		described by this RowGeometry.
     */
    public Graphics getGraphics(int x, int y, int width, int height) {
	// Without a container there is nothing to draw on; setContainer must come first.
	if (container == null) {
	    return null;
	}
	Dimension d = container.size();
	// Visible columns are xoffset up to xoffset + container width, excluding the right edge. With
	// xoffset 0 and width 100, an area at x = -20 of width 20, or at x = 100, is skipped.
	if (x < xoffset) {
	    if ((x + width) <= xoffset) {
		return null;
	    }
	} else if (x >= (xoffset + d.width)) {
	    return null;
	}
	// Rows use the same rule as columns. Any overlap returns the whole container's Graphics,
	// untranslated.
	if (y < yoffset) {
	    if ((y + height) > yoffset) {
		return container.getGraphics();
	    }
	} else if (y < (yoffset + d.height)) {
	    return container.getGraphics();
	}
	return null;
    }

    /**
     * Method getWidth() returns the "width" of this Geometry,
     * which is the width of the container.
     * @param y1 The topmost y to check.
     * @param y2 The bottommost y to check.
     * @return An integer >= 0.
     */
    public int getWidth(int y1, int y2) {
	// The width follows the container and ignores the y range asked about.
	if (container == null) {
	    return 0;
	}
	return container.size().width;
    }

    public int getHeight() {
	if (container == null) {
	    return 0;
	}
	return container.size().height;
    }

    /**
     * The sizes follow the container, so nothing is updated here.
     * @param width An integer >= 0 specifying the new width for the geometry.
     * @param height An integer >= 0 specifying the new height for the geometry.
     */
    public void updateSizes(int width, int height) {
	// do nothing
    }

}
