/*
 * Lays out the three named children with GAP pixels of spacing inside the container's insets,
 * giving left and right the same size taken from the larger of their preferred sizes. Only two
 * visibility cases are placed: all three visible, or only right visible. Any other combination
 * gets no bounds and a preferred width of zero. With three or more children, callers must have
 * added all three names, because left, middle and right are used directly.
 */
package belvolio.jws.visual.designer.importer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A layout manager that places three components, added under the names
 * "Left", "Middle" and "Right", side by side. The middle component is
 * centered at its preferred size; left and right share the remaining width.
 * If only the right component is visible it fills the container.
 */
public class ImportBeansLayout implements LayoutManager {
   
    /**
     * GAP is the spacing in pixels around each component; NUMCOMPONENTS is the child count below
     * which sizing and layout fall back.
     */
    private final static int GAP = 3, NUMCOMPONENTS = 3;
    private Component left, middle, right;

    public ImportBeansLayout() {super();}

    /**
     * Any other name is only reported on standard error and that component is never placed; adding
     * under a name already used replaces the earlier reference.
     */
    public void addLayoutComponent(String name, Component comp) {
        if (name.equals("Left"))          {left = comp;}
        else if (name.equals("Middle"))   {middle = comp;}
        else if (name.equals("Right"))    {right = comp;}
        else {System.err.println(" Unknown component "+name+" added!");}
    }

    /**
     * Removal leaves the stored left, middle and right references unchanged.
     */
    public void removeLayoutComponent(Component comp) {
    }
    
    /**
     * Returns the wider preferred width of the visible side components, or 100 when neither is
     * visible.
     */
    private int maxLeftRightWidth() {
        if (left.isVisible() && right.isVisible())
            return Math.max(left.getPreferredSize().width,right.getPreferredSize().width);
        else
            if (left.isVisible()) 
                return left.getPreferredSize().width;
            else 
                if (right.isVisible())
                    return right.getPreferredSize().width;
                else
                    return 100;
    }
        
    /**
     * Same rule as maxLeftRightWidth, applied to heights.
     */
    private int maxLeftRightHeight() {
        if (left.isVisible() && right.isVisible())
            return Math.max(left.getPreferredSize().height,right.getPreferredSize().height);
        else
            if (left.isVisible()) 
                return left.getPreferredSize().height;
            else 
                if (right.isVisible())
                    return right.getPreferredSize().height;
                else
                    return 100; 
    }        

    public Dimension preferredLayoutSize(Container target) {
        Insets insets = target.getInsets();
        Dimension dim = new Dimension(0, 0);
        int ncomponents = target.getComponentCount();

        // With fewer than three children a fixed 100 by 100 size is reported.
        if (ncomponents < NUMCOMPONENTS) {
            dim.width = 100;
            dim.height = 100;
            return dim;
        }

        int maxw = maxLeftRightWidth();
        int maxh = maxLeftRightHeight();
                
        // Example: insets all 0, left 80x20 and right 120x30 give maxw 120 and maxh 30, so the
        // height is 3+30+3 = 36.
        dim.height = insets.top + GAP +  maxh + GAP +  insets.bottom;

        // Continuing the example with a middle 50 wide: width = 3+120+3+50+3+120+3 = 302.
        if (left.isVisible() && middle.isVisible() && right.isVisible())
            dim.width = insets.left + GAP + maxw + GAP + middle.getPreferredSize().width + 
                                              GAP + maxw + GAP + insets.right;
        else 
            if (right.isVisible() && !middle.isVisible() && !left.isVisible())
                dim.width =  insets.left + GAP + maxw + GAP + insets.right;
        
        return dim;
    }

    /**
     * Minimum equals preferred, so the container is never asked to be smaller than that.
     */
    public Dimension minimumLayoutSize(Container target) {
        return preferredLayoutSize(target);
    }

    public void layoutContainer(Container target) {
        Insets insets = target.getInsets();
        int ncomponents = target.getComponentCount();

        if (ncomponents < NUMCOMPONENTS) {
            System.err.println ("ImportBeansLayout:layoutContainer() not all components available");
            return;
        }

        if (left.isVisible() && middle.isVisible() && right.isVisible()) {
             int middle_x,middle_y;

             // The middle component is centred on the full container size, insets ignored, at its
             // preferred size.
             middle_x = ((target.getSize().width/2) - (middle.getPreferredSize().width/2));
             middle_y = ((target.getSize().height/2) - (middle.getPreferredSize().height/2));
             middle.setBounds(middle_x, middle_y, middle.getPreferredSize().width,
                              middle.getPreferredSize().height );

             int left_x,left_y;
             int w,h;

             left_x = insets.left + GAP;
             left_y = insets.top + GAP;
             // Left runs from its start to one GAP before the middle, and right reuses the same
             // width. Example: a 302-wide container with no insets and a 50-wide middle gives
             // middle_x 151-25 = 126, w 126-3-3 = 120 and right_x 126+50+3 = 179.
             w =  middle_x - GAP - left_x;
             // Height fills the space inside the insets, less one GAP above and one below.
             h = (target.getSize().height - insets.top - insets.bottom) - 2*GAP;
             left.setBounds(left_x, left_y, w ,h);

             int right_x,right_y;

             right_x = middle_x + middle.getPreferredSize().width + GAP;
             right_y = left_y;
             right.setBounds(right_x, right_y, w ,h);    
        }
        else
            if (right.isVisible() && !middle.isVisible() && !left.isVisible()) {
                int right_x,right_y;
                int w,h;

                // With only right visible, it fills the space inside the insets less one GAP on
                // each side.
                right_x = insets.left + GAP;
                right_y = insets.top + GAP;
                w = (target.getSize().width - insets.left - insets.right) - 2*GAP;
                h = (target.getSize().height - insets.top - insets.bottom) - 2*GAP;
                right.setBounds(right_x,right_y,w,h);
        }
    }

    public String toString() {
        return getClass().getName();
    }

}
