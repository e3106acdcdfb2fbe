package belvolio.jws.visual.designer.base;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out exactly two components, "Left" and "Right", in one row with GAP pixels before, between
 * and after them.
 */
public class DesignerDashLayout implements LayoutManager {
    static private final boolean debug=false;
    static private final int GAP = 3;
    static private final int NUMCOMPONENTS = 2;
    private Component left;
    private Component right;
    /**
     * Set by layoutContainer when the space is too small.
     */
    private boolean needLayoutNextTime = false;

    // 'layout results' for debugging
    static private final int NO_LAYOUT = 0;
    static private final int TOO_MUCH_SPACE = 1;
    static private final int TOO_LITLE_SPACE = 2;
    static private final int HARDLY_ENOUGH_SPACE = 3;

    // indicates the result of layoutContainer(), namely
    // if the layout was done with 'too much', or to 'little' space
    // or with the minimally needed space.
    private int layoutResult = NO_LAYOUT;

    /**
     * Only the names "Left" and "Right" are kept; a later add under the same name replaces the
     * earlier component, and any other name is reported and ignored.
     */
    public void addLayoutComponent(String name, Component comp) {
	if (name.equals("Left")) {
	    left = comp;
	} else if (name.equals("Right")) {
	    right = comp;
	} else {
	    System.err.println(" Unknown component "+name+" added!");
	};
    }

    public void removeLayoutComponent(Component comp) {
    }

    /**
     * With fewer than two children a fixed 100x100 is returned, since left or right may still be
     * unset. Example: insets 0, preferred sizes 50x20 and 80x30 give 3+50+3+80+3 = 139 wide by
     * 3+30+3 = 36 high.
     */
    public Dimension preferredLayoutSize(Container target) {
	if (target.getComponentCount() < NUMCOMPONENTS)
	    return new Dimension(100, 100);

	Insets insets = target.getInsets();
	Dimension dim = new Dimension(0, 0);

	// A hidden component takes no space.
	Dimension leftDim = 
	    (!left.isVisible())?(new Dimension(0,0)):(left.getPreferredSize());
	Dimension rightDim =
	    (!right.isVisible())?(new Dimension(0,0)):(right.getPreferredSize());
	
	dim.height = insets.top + GAP
	    + Math.max(leftDim.height, rightDim.height) + GAP
	    + insets.bottom;
	
	dim.width = insets.left + GAP 
	    + leftDim.width + GAP + rightDim.width + GAP + insets.right;
	
	return dim;
    }
    
    public Dimension minimumLayoutSize(Container target) {
	if (target.getComponentCount() < NUMCOMPONENTS)
	    return new Dimension(100, 100);

	Insets insets = target.getInsets();
	Dimension dim = new Dimension(0, 0);
	
	Dimension leftDim =
	    (!left.isVisible())?(new Dimension(0,0)):(left.getMinimumSize());
	Dimension rightDim =
	    (!right.isVisible())?(new Dimension(0,0)):(right.getMinimumSize());

	dim.height = insets.top + GAP 
	    + Math.max(leftDim.height, rightDim.height) + GAP
	    + insets.bottom;

	dim.width = insets.left + GAP 
	    + leftDim.width + GAP + rightDim.width + GAP + insets.right;
	
	return dim;
    }

    /**
     * Three cases by inner width: enough for both preferred widths, enough for left plus 120 of
     * right, or less.
     */
    public void layoutContainer(Container target) {
	if (target.getComponentCount() < NUMCOMPONENTS) {
	    System.err.println("DesignerDashLayout.layoutContainer()"+
				" not all components available");
	    return;
	}

	Insets insets = target.getInsets();
	Dimension containerDim = target.getSize();

	if (! target.isVisible()) 
	    return;
	if ((containerDim.width == 0) || (containerDim.height == 0)) 
	    return;
	
	int containerWidth = containerDim.width 
	    - insets.left - insets.right;

	// remove three gaps
	containerWidth -= 3 + 3 + 3;
	
	Dimension leftDim =
	    (!left.isVisible())?(new Dimension(0,0)):(left.getPreferredSize());
	Dimension rightDim = 
	    (!right.isVisible())?(new Dimension(0,0)):(right.getPreferredSize());
	
	// now decide how to layout, with 'more', 'less' or
	// 'just enough' space.
	
	// With 'more' space, the right side is shifted to
	// the right border to provide space for the left side.
	// With little space the right side is truncated to a very
	// small size until there is enough space for the most
	// important part of it to be shown again.

	int right_w,left_w;

	// a size up to which rightDim{width} is shown unclipped
	int rightTruncSize = 120;

	int lastLayoutResult = layoutResult;
	// The right part keeps its width at the right edge and the left part takes the rest. Example:
	// inner width 291, right 80 gives left 211.
	if (containerWidth >= leftDim.width + rightDim.width) { 
	    // 'much' space
	    right_w = rightDim.width;
	    left_w = containerWidth - rightDim.width;
	    layoutResult = TOO_MUCH_SPACE;
  	} else if ((rightDim.width > rightTruncSize)
  		   && (containerWidth >= leftDim.width + rightTruncSize)) {
	    // 'little' but 'enough' space
	    // -> let the right side capacity clip
  	    left_w = leftDim.width;
  	    right_w = containerWidth - left_w;
  	    layoutResult = TOO_LITLE_SPACE;
	} else {
            // 'very little' space
            left_w = Math.min(leftDim.width,containerWidth - 2);
            right_w = containerWidth - left_w;
	    needLayoutNextTime = true;
            layoutResult = HARDLY_ENOUGH_SPACE;
  	};

	int left_h,right_h;
	// The height includes the insets and gaps again, so each part is taller than the space left
	// between the top and bottom insets.
	left_h = right_h = insets.top + GAP 
	    + Math.max(leftDim.height, rightDim.height) + GAP
	    + insets.bottom;

	// Calculate the x position of our resizable parts.
	int left_x,right_x;
	left_x = insets.left + GAP;
	right_x = left_x + left_w + GAP;

	int left_y,right_y;
	left_y = right_y = insets.top + GAP;

	if (left.isVisible()) {
	    left.setBounds(left_x, left_y, left_w, left_h);
	};
	if (right.isVisible()) {
	    right.setBounds(right_x, right_y, right_w, right_h);
	};
	
	// if we have changed the layout of the components, we need
	// to invalidate them to force a repaint.
	if ((lastLayoutResult !=layoutResult) && 
	    (lastLayoutResult != NO_LAYOUT)) {
	    if (left.isVisible())
		left.invalidate();
	    if (right.isVisible())
		right.invalidate();
	    target.validate ();
	};
    }
    public String toString() {
	return this.getClass().getName();
    }
}
