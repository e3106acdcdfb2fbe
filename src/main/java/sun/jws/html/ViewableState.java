package sun.jws.html;

import java.awt.Rectangle;

/**
   This is used by boxViews to store previous location/size information
   for its children(Viewables). When checkState() is called to determine
   if a view has been invalidated the previous location/size informaton
   of the Viewable can be referenced.
**/
class ViewableState implements Cloneable {
    /**
     * The Viewable constructor keeps the Rectangle that bounds() returns; copy() always builds a
     * new one.
     */
    private Rectangle     bounds; // location/size information of Viewable
    private boolean       selected;
    
    public ViewableState(Viewable v) {
	bounds = v.bounds();
	TagView tv = v.getTagView();
	if (tv != null) {
		selected = tv.isSelected();
	} else {
	    selected = false;
	}
    }
    
    /**
     * copy() reads vs.bounds directly, so vs must have non-null bounds.
     */
    public ViewableState(ViewableState vs) {
	copy(vs);
    }
    
    public Object clone() {
	return new ViewableState(this);
    }
    
    public void copy(ViewableState vs) {
	bounds = new Rectangle(vs.bounds.x, vs.bounds.y, vs.bounds.width,
			       vs.bounds.height);
	selected = vs.selected;
    }
    
    /**
     * This overloads rather than overrides Object.equals, so hashtables and other collections
     * ignore it. Two states with null bounds are equal when their selection matches.
     */
    public boolean equals(ViewableState vs) {
	if ((bounds != null) && (vs.bounds != null)) {
	    if (bounds.equals(vs.bounds) && (selected == vs.selected)) {
		return true;
	    } else {
		return false;
	    }
	} else if ((bounds == vs.bounds) && (selected == vs.selected)) {
	    return true;
	} else {
	    return false;
	}
    }
    
    public String toString() {
	return new StringBuffer("ViewableState, bounds={")
	    .append(bounds)
	    .append("}, selected=")
	    .append(selected)
	    .append(".")
	    .toString();
    }
    
    public Rectangle bounds() {
	return bounds;
    }
}
