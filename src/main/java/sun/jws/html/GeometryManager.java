package sun.jws.html;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Base for cell layout; origin is null until a subclass sets it.
 */
abstract class GeometryManager {

    /** Set the geometry container. */
    public void setContainer(Container c) {}
 
    /**
     * Return the origin of the contents.
     */
    public Point getOrigin() { return origin; }

    /** Does the given side have fixed start/end points? */
    public abstract boolean hasFixedVerticalSides(int side);

    /** Does this manager invalidate its layout?	*/
    public abstract boolean invalidates();
 
    /** Get a graphics object on a given cell. */
    public abstract Graphics getGraphics(int width, int height, int row, int column);

      /** Get the width of one column. */
    public abstract int getWidth(int col, int row);

    /** Get the total height over all rows. */
    public abstract int getHeight();

      /** Update the sizes with current data. */
    public abstract void updateSizes(int cols, int rows);

    protected Point origin;
} /* class GeometryManager */
