package sun.jws.html;

import java.awt.Point;

/**
 * An abstract geometry class that is used by items that can be described
 * within a bounding rectangle.
 */

abstract class RectangleGeometry extends GeometryManager {

	Point size;
	boolean expandableHeight;
	boolean expandableWidth;


	/**
	 * Return true if this item has a fixed left and right border, false
	 * otherwise. The horizontal distance between the left and right border must
	 * be either fixed or be a function only of the vertical basis.
	 * 
	 * @param a_vbase
	 *            The vertical baseline of elements that can appear on the line
	 *            that this item can appear on. returns <b>true </b>.
	 */
	public boolean hasFixedVerticalSides(int a_vbase) {
		// A rectangle's width never depends on the baseline.
		return true;
	}

	/**
	 * return true if this geometry affects anyone else's size, position or layout.
	 * @return <b>false </b> if this geometry is expandable in neither height
	 *          nor width.
	 */
	public boolean invalidates() {
		// Only a geometry that can grow in some direction can push on its neighbours.
		if (this.expandableHeight == false && this.expandableWidth == false)
			return false;
		else
			return true;
	}
	
}
