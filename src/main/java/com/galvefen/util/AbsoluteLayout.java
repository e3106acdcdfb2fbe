/*
 * Lays out components without moving them: each keeps the location already set and is only resized
 * to its preferred size. The container's preferred and minimum sizes are both the bounding box of
 * every component's location plus its preferred size, plus the insets. It uses the older AWT names
 * insets, countComponents, preferredSize, location and resize.
 */
package com.galvefen.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;

public class AbsoluteLayout implements LayoutManager {

    /**
     * Components carry their own positions, so no per-name bookkeeping is kept.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.insets();
        int numComp = parent.countComponents();
        int evalMaxWidth = 0, evalMaxHeight = 0;
        for (int i = 0; i < numComp; i++) {
            Component nextComp = parent.getComponent(i);
            Dimension size = nextComp.preferredSize();
            Point location = nextComp.location();
            // Extent is measured from the container origin, so a component at (10,5) sized 100x20
            // and one at (50,40) sized 30x30 give 110 by 70 before insets.
            if (location.x + size.width > evalMaxWidth)
                evalMaxWidth = location.x + size.width;
            if (location.y + size.height > evalMaxHeight)
                evalMaxHeight = location.y + size.height;
        }
        return new Dimension(insets.left + insets.right 
                             + evalMaxWidth, 
                             insets.top + insets.bottom 
                             + evalMaxHeight);
    }

    /**
     * Computed exactly as the preferred size, from preferred sizes, so the container never reports
     * a smaller minimum.
     */
    public Dimension minimumLayoutSize(Container parent) {
        Insets insets = parent.insets();
        int numComp = parent.countComponents();
        int evalMaxWidth = 0, evalMaxHeight = 0;
        for (int i = 0; i < numComp; i++) {
            Component nextComp = parent.getComponent(i);
            Dimension size = nextComp.preferredSize();
            Point location = nextComp.location();
            if (location.x + size.width > evalMaxWidth)
                evalMaxWidth = location.x + size.width;
            if (location.y + size.height > evalMaxHeight)
                evalMaxHeight = location.y + size.height;
        }
        return new Dimension(insets.left + insets.right 
                             + evalMaxWidth, 
                             insets.top + insets.bottom 
                             + evalMaxHeight);
    }

    public void layoutContainer(Container parent) {
        int numComp = parent.countComponents();
        for (int i = 0; i < numComp; i++) {
        	Component nextComp = parent.getComponent(i);
        	Dimension size = nextComp.preferredSize();
        	// Only the size is set; the location is left as it is.
        	nextComp.resize(size.width, size.height);
        }
    }

}
