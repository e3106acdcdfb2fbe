/*
 * A LayoutManager for a Scroller that keeps its children in fields, chosen by the name each one
 * was added under. Each layout pass first asks the scroller to manage its scrollbars. It then
 * places an optional header across the top and an optional pinned column down the left. The
 * viewport fills the rest inside a 2-pixel border, with the vertical bar on the right and the
 * horizontal bar along the bottom. The preferred size is simply the container's current size.
 */
package com.sun.jpro.vjbeans.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Scrollbar;

import sunw.io.Serializable;

public
class ScrollerLayout implements LayoutManager, Serializable {
    private static final String sccs_id = "@(#)ScrollerLayout.java 1.10 96/10/02 SMI";

    private Scroller scroller;
    private Scrollbar hbar;
    private Scrollbar vbar;
    private Component viewport;
    private Component label;
    /**
     * The header and pinned column are optional and are set only when a component is added as
     * "Header" or "Pin"; null or hidden ones take no space.
     */
    private Component pinnedColumn;

    /**
     * Gap in pixels around the viewport and the pinned column; it matches the 2-pixel inset border
     * that Scroller paints.
     */
    private int border = 2;

    public ScrollerLayout(Scroller scroller) {
	this.scroller = scroller;
    }

    /**
     * A scrollbar name holding a component that is not a Scrollbar falls through to the exception,
     * as does any unknown name; adding under a name already used replaces the stored reference.
     */
    public void addLayoutComponent(String name, Component comp) {
	if ("VerticalScrollbar".equals(name)) {
	    if (comp instanceof Scrollbar) {
		vbar = ((Scrollbar) comp);
		return;
	    }
        } else if ("HorizontalScrollbar".equals(name)) {
	    if (comp instanceof Scrollbar) {
		hbar = ((Scrollbar) comp);
		return;
	    }
        } else if ( "Scroll".equals(name) ) {
	    viewport = comp;
	    return;
        } else if ( "Header".equals(name) ) {
	    label = comp;
	    return;
        } else if ( "Pin".equals(name) ) {
	    pinnedColumn = comp;
	    return;
        }


	throw new IllegalArgumentException("Illegal scroll component");
    }

    /**
     * Components are matched by identity, and only the first matching slot is cleared.
     */
    public void removeLayoutComponent(Component comp) {
        if (comp == vbar) {
	    vbar = null;
        } else if (comp == hbar) {
	    hbar = null;
	} else if ( comp == viewport ) {
	    viewport = null;
	} else if ( comp == label ) {
	    label = null;
	} else if ( comp == pinnedColumn ) {
	    pinnedColumn = null;
	}
    }

    /*
     * This does not consider the sizes of the 
     * scroller's children and may generate 
     * an inaccurate preferred size.
     */
    public Dimension preferredLayoutSize(Container target) {
	return (target.size());
    }

    public Dimension minimumLayoutSize(Container target) {
        // Starts at 10x10 and adds the minimum sizes of the visible bars and header, then the
        // insets and the border on both sides. For example, a vertical bar 16 wide with zero
        // insets gives 30 by 14.
        Dimension dim = new Dimension(10,10);
        if (vbar != null && vbar.isVisible()) {
            Dimension d = vbar.minimumSize();
            dim.width += d.width;
        }
        if (hbar != null && hbar.isVisible()) {
            Dimension d = hbar.minimumSize();
            dim.height += d.height;
        }
	if (label != null && label.isVisible()) {
	    Dimension d = label.minimumSize();
	    dim.height += d.height;
	}
        Insets insets = target.insets();
        dim.width += insets.left + insets.right + 2*border;
        dim.height += insets.top + insets.bottom + 2*border;
        return dim;
    }

    public void layoutContainer(Container target) {
        Dimension dim = target.size();
	Dimension ldim = new Dimension(0,0);
        Dimension pdim = new Dimension(0,0);
	Dimension vdim = new Dimension(0,0);
	Dimension hdim = new Dimension(0,0);
	
	// Scrollbar visibility is settled first, so the checks below use bars shown or hidden for the
	// current content size.
	scroller.manageScrollbars();

        if (vbar != null && vbar.isVisible()) {
	    vdim = vbar.preferredSize();
        }
        if (hbar != null && hbar.isVisible()) {
	    hdim = hbar.preferredSize();
        }
	if ( label != null && label.isVisible() ) {
	    ldim = label.preferredSize();
            // The header spans the full width except the vertical bar column.
            label.reshape(0,0,dim.width-vdim.width,ldim.height);
	}
	if ( pinnedColumn != null && pinnedColumn.isVisible() ) {
            pdim = pinnedColumn.preferredSize();
	    // The pinned column starts below the header plus the border, and its height leaves room
	    // for the header, the horizontal bar and the border at each end.
	    pinnedColumn.reshape(0,ldim.height + border, 
                                 pdim.width, dim.height - ldim.height - 
                                 hdim.height - 2 * border);
	}
	if ( viewport != null && viewport.isVisible() ) {
	    // Example: a 300x200 target with a header 20 high, no pinned column and bars 16 thick
	    // places the viewport at (2, 22) with size 279 by 159.
	    viewport.reshape(pdim.width + border, 
                             ldim.height + border, 
                             dim.width - pdim.width - vdim.width - 
                             2 * border - 1,
			     dim.height - ldim.height - hdim.height - 
                             2 * border - 1);
        }
        if (vbar != null && vbar.isVisible()) {
            // The vertical bar runs from the bottom of the header to the top of the horizontal
            // bar; the horizontal bar starts after the pinned column and stops before the vertical
            // bar.
            vbar.reshape(dim.width-vdim.width, 
                         ldim.height, 
                         vdim.width, 
                         dim.height - ldim.height - hdim.height);
        }
        if (hbar != null && hbar.isVisible()) {
            hbar.reshape(pdim.width, 
                         dim.height - hdim.height, 
                         dim.width - pdim.width - vdim.width, 
                         hdim.height);
        }

    }

    public String toString() {
        return getClass().getName() + "[scroll=" + viewport + "]";
    }

    public String getClassVersion() {
	return ( "@(#)ScrollerLayout.java 1.10 96/10/02 SMI");
    }
}
