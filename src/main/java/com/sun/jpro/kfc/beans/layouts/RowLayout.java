/*
 * Lines up the visible components in one row at their preferred widths and places each vertically
 * by the alignment. layoutSize serves both size queries, with preferred or minimum component
 * sizes, while layoutContainer always places by preferred sizes. Invisible components take no
 * space and are not moved.
 */
package com.sun.jpro.kfc.beans.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import sunw.io.Serializable;

/**
 * A layout manager that lines up the visible components of a container
 * left to right at their preferred widths, separated by hgap and kept
 * vgap from top and bottom. The alignment places each component within
 * the row's height: TOP, CENTER, BOTTOM, or EXPAND to the full height.
 */
public class RowLayout implements LayoutManager, Serializable
{
    LAYOUT_ALIGNMENT align;
    int hgap;
    int vgap;

    public RowLayout()
    {
        this(LAYOUT_ALIGNMENT.CENTER, 5, 5);
    }

    public RowLayout(LAYOUT_ALIGNMENT align, int hgap, int vgap)
    {
        this.align = align;
        this.hgap = hgap;
        this.vgap = vgap;
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    public Dimension preferredLayoutSize(Container target)
    {
        return layoutSize(target, true);
    }

    public Dimension minimumLayoutSize(Container target)
    {
        return layoutSize(target, false);
    }

    private Dimension layoutSize(Container target, boolean preferred)
    {
        // The width starts with one hgap and each visible component adds its width plus hgap; the
        // height is the tallest component plus vgap above and below. Components of 40 by 20 and 60
        // by 30 with gaps of 5 give 5 + 45 + 65 = 115 by 40, before insets.
        Dimension dim = new Dimension(hgap, 0);
        int n = target.countComponents();

        for (int i = 0; i < n; i++)
        {
            Component c = target.getComponent(i);
            if (c.isVisible())
            {
                Dimension d = preferred ? c.preferredSize() : c.minimumSize();
                dim.width += d.width + hgap;
                dim.height = Math.max(dim.height, d.height);
            }
        }
        Insets insets = target.insets();
        dim.width += insets.left + insets.right;
        dim.height += insets.top + insets.bottom + (vgap * 2);
        return dim;
    }

    public void layoutContainer(Container target)
    {
        Insets insets = target.insets();
        Dimension size = target.size();
        int top = insets.top + vgap;
        // The row's usable height between the two vgap margins inside the insets.
        int height = size.height - top - insets.bottom - vgap;
        int x = insets.left + hgap;
        int n = target.countComponents();

        for (int i = 0; i < n; i++)
        {
            Component c = target.getComponent(i);
            if (c.isVisible())
            {
                Dimension d = c.preferredSize();
                // A component taller than the row is cut down to the row's height.
                int h = Math.min(d.height, height);
                int y = top;

                if (align == LAYOUT_ALIGNMENT.EXPAND)
                {
                    // EXPAND ignores the preferred height and fills the row.
                    h = height;
                }
                else if (align == LAYOUT_ALIGNMENT.CENTER)
                {
                    // In a 50-high row a 30-high component starts 10 below the top margin.
                    y += (height - h) / 2;
                }
                else if (align == LAYOUT_ALIGNMENT.BOTTOM || align == LAYOUT_ALIGNMENT.RIGHT)
                {
                    y += height - h;
                }
                // Widths are never reduced, so components past the container's right edge are
                // placed outside it.
                c.reshape(x, y, d.width, h);
                x += d.width + hgap;
            }
        }
    }
}
