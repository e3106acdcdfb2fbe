/*
 * Records, for a tag view and a point, how far the point lies outside the view's bounds on each
 * axis, with zero for inside; the far edges are the last pixel row and column.
 */
package sun.jws.html;

import java.awt.Point;
import java.awt.Rectangle;

class TagChildDistance {
    public TagView tagView;
    public Point distance = new Point(0, 0);

    protected TagChildDistance(TagView tv, Point pt) {
	Rectangle rect = tv.bounds();
	// Null bounds count as farther than any real distance.
	if (rect == null)
	    distance.x = distance.y = Integer.MAX_VALUE;
	else {
	    // Example: y 10 with height 5 covers rows 10 to 14, so pt.y 20 gives 6 and pt.y 4 gives 6.
	    if (rect.y > pt.y)
		distance.y = rect.y - pt.y;
	    else if (rect.y + rect.height - 1 < pt.y)
		distance.y = pt.y - (rect.y + rect.height - 1);
	    else
		distance.y = 0;
	    if (rect.x > pt.x)
		distance.x = rect.x - pt.x;
	    else if (rect.x + rect.width - 1 < pt.x)
		distance.x = pt.x - (rect.x + rect.width - 1);
	    else
		distance.x = 0;
	}
	tagView = tv;
    }
}
