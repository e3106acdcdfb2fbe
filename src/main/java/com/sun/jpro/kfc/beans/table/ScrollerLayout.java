/*
 * Layout manager for a Scroller that places up to five named parts: a viewport, two scrollbars, a
 * header label across the top and a pinned column on the left. Parts are registered by the name
 * given to add and dropped by identity on removal. Each layout first asks the scroller to update
 * its scrollbars, so only bars that are currently visible take up space. The viewport then fills
 * what is left, inset by a 2-pixel border gap that leaves room for the border the scroller paints.
 */
package com.sun.jpro.kfc.beans.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Scrollbar;

import sun.jpro.i18n.I18N;

public class ScrollerLayout implements LayoutManager {
    private static final String sccs_id =
        "@(#)ScrollerLayout.java 1.10 96/10/02 SMI";

    private Scroller scroller;
    private Scrollbar hbar;
    private Scrollbar vbar;
    private Component viewport;
    private Component label;
    private Component pinnedColumn;

    /**
     * Gap in pixels left around the viewport and pinned column, equal to the scroller's border
     * thickness.
     */
    private int border = 2;

    public ScrollerLayout(Scroller scroller) {
        this.scroller = scroller;
    }

    /**
     * A scrollbar name with a component that is not a Scrollbar falls through to the exception, as
     * does any unknown name.
     */
    public void addLayoutComponent(String name, Component comp) {
        if ("VerticalScrollbar".equals(name)) {
            if (comp instanceof Scrollbar) {
                vbar = (Scrollbar) comp;
                return;
            }
        }
        else if ("HorizontalScrollbar".equals(name)) {
            if (comp instanceof Scrollbar) {
                hbar = (Scrollbar) comp;
                return;
            }
        }
        else if ("Scroll".equals(name)) {
            viewport = comp;
            return;
        }
        else if ("Header".equals(name)) {
            label = comp;
            return;
        }
        else if ("Pin".equals(name)) {
            pinnedColumn = comp;
            return;
        }
        throw new IllegalArgumentException(I18N.getMsg("sunw.kfc.beans.table.ScrollerLayout.Illegal__scroll__compo.0"));
    }

    /**
     * Matching is by identity, and only the first field holding the component is cleared.
     */
    public void removeLayoutComponent(Component comp) {
        if (comp == vbar) {
            vbar = null;
        }
        else if (comp == hbar) {
            hbar = null;
        }
        else if (comp == viewport) {
            viewport = null;
        }
        else if (comp == label) {
            label = null;
        }
        else if (comp == pinnedColumn) {
            pinnedColumn = null;
        }
    }

    /**
     * The preferred size is simply the container's current size, so this layout never asks to grow
     * or shrink.
     */
    public Dimension preferredLayoutSize(Container target) {
        return target.size();
    }

    /**
     * Starts from a 10x10 content area and adds the visible scrollbars, the header, the insets and
     * the border on both sides. With only a 16-pixel vertical bar and no insets the result is
     * 30x14.
     */
    public Dimension minimumLayoutSize(Container target) {
        Dimension dim = new Dimension(10, 10);
        Dimension d;
        if (vbar != null  &&
            vbar.isVisible()) {
            d = vbar.minimumSize();
            dim.width += d.width;
        }
        if (hbar != null  &&
            hbar.isVisible()) {
            d = hbar.minimumSize();
            dim.height += d.height;
        }
        if (label != null  &&
            label.isVisible()) {
            d = label.minimumSize();
            dim.height += d.height;
        }
        Insets insets = target.insets();
        dim.width += insets.left + insets.right + (2*border);
        dim.height += insets.top + insets.bottom + (2*border);
        return dim;
    }

    public void layoutContainer(Container target) {
        Dimension dim = target.size();
        Dimension ldim = new Dimension(0, 0);
        Dimension pdim = new Dimension(0, 0);
        Dimension vdim = new Dimension(0, 0);
        Dimension hdim = new Dimension(0, 0);

        // Scrollbar visibility is updated before any sizes are read, so the checks below use this
        // layout's state.
        scroller.manageScrollbars();

        // Hidden or absent parts leave their dimension at zero, so the remaining parts expand into
        // the space.
        if (vbar != null  &&
            vbar.isVisible()) {
            vdim = vbar.preferredSize();
        }
        if (hbar != null  &&
            hbar.isVisible()) {
            hdim = hbar.preferredSize();
        }
        if (label != null  &&
            label.isVisible()) {
            ldim = label.preferredSize();
            // The header starts at the top-left corner and stops short of the vertical bar's
            // column.
            label.reshape(0, 0, dim.width - vdim.width, ldim.height);
        }
        if (pinnedColumn != null &&
            pinnedColumn.isVisible()) {
            pdim = pinnedColumn.preferredSize();
            // The pinned column sits below the header, flush with the left edge, and takes its
            // preferred width.
            pinnedColumn.reshape(0,
                                 ldim.height + border,
                                 pdim.width,
                                 dim.height -
                                 ldim.height -
                                 hdim.height -
                                 (2*border));
        }
        if (viewport != null  &&
            viewport.isVisible()) {
            // Example: at 300x200 with a 16-pixel vertical bar, a 16-pixel horizontal bar and no
            // header or pinned column, the viewport goes to (2,2) with size 279x179. The extra
            // pixel removed keeps the border's far edges visible.
            viewport.reshape(pdim.width + border,
                             ldim.height + border,
                             dim.width     -
                             pdim.width    -
                             vdim.width    -
                             (2*border)    -
                             1,
                             dim.height    -
                             ldim.height   -
                             hdim.height   -
                             (2*border)    -
                             1);
        }
        if (vbar != null  &&
            vbar.isVisible()) {
            // The vertical bar runs from below the header to the top of the horizontal bar, so in
            // the example above it is at (284,0) with size 16x184.
            vbar.reshape(dim.width      -
                         vdim.width,
                         ldim.height,
                         vdim.width,
                         dim.height     -
                         ldim.height    -
                         hdim.height);
        }
        if (hbar != null &&
            hbar.isVisible()) {
            // The horizontal bar starts to the right of the pinned column and ends at the vertical
            // bar, which in the example gives (0,184) with size 284x16.
            hbar.reshape(pdim.width,
                         dim.height      -
                         hdim.height,
                         dim.width      -
                         pdim.width     -
                         vdim.width,
                         hdim.height);
        }
    }

    public String toString() {
        return(getClass().getName() + "[scroll=" + viewport + "]");
    }

    public String getClassVersion() {
        return sccs_id;
    }
}
