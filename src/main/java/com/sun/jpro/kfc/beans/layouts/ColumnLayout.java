/*
 * Stacks the visible components down one column at their preferred heights and places each across
 * the column by the alignment. layoutSize serves both size queries, with preferred or minimum
 * component sizes, while layoutContainer always places by preferred sizes. Invisible components
 * take no space and are not moved.
 */
package com.sun.jpro.kfc.beans.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import sunw.io.Serializable;

/**
 * A layout manager that stacks the visible components of a container
 * top to bottom at their preferred heights, separated by vgap and kept
 * hgap from the sides. The alignment places each component across the
 * column: LEFT, CENTER, RIGHT, or EXPAND to the column's full width.
 * An int alignment takes the FlowLayout values LEFT, CENTER and RIGHT.
 */
public class ColumnLayout implements LayoutManager, Serializable
{
    LAYOUT_ALIGNMENT align;
    int hgap;
    int vgap;

    public ColumnLayout()
    {
        this(LAYOUT_ALIGNMENT.CENTER, 5, 5);
    }

    public ColumnLayout(int align)
    {
        this(align, 5, 5);
    }

    public ColumnLayout(int align, int hgap, int vgap)
    {
        // Only FlowLayout.LEFT and FlowLayout.RIGHT keep their meaning; every other int,
        // FlowLayout.CENTER included, becomes CENTER.
        this(align == FlowLayout.LEFT ? LAYOUT_ALIGNMENT.LEFT
             : align == FlowLayout.RIGHT ? LAYOUT_ALIGNMENT.RIGHT
             : LAYOUT_ALIGNMENT.CENTER, hgap, vgap);
    }

    public ColumnLayout(LAYOUT_ALIGNMENT align)
    {
        this(align, 5, 5);
    }

    public ColumnLayout(LAYOUT_ALIGNMENT align, int hgap, int vgap)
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

    /**
     * The height starts with one vgap and each visible component adds its height plus vgap; the
     * width is the widest component plus hgap on both sides. Two components of 40 by 20 and 60 by
     * 30 with gaps of 5 give 70 by 5 + 25 + 35 = 65, before insets.
     */
    private Dimension layoutSize(Container target, boolean preferred)
    {
        Dimension dim = new Dimension(0, vgap);
        int n = target.countComponents();

        for (int i = 0; i < n; i++)
        {
            Component c = target.getComponent(i);
            if (c.isVisible())
            {
                Dimension d = preferred ? c.preferredSize() : c.minimumSize();
                dim.width = Math.max(dim.width, d.width);
                dim.height += d.height + vgap;
            }
        }
        Insets insets = target.insets();
        dim.width += insets.left + insets.right + (hgap * 2);
        dim.height += insets.top + insets.bottom;
        return dim;
    }

    public void layoutContainer(Container target)
    {
        Insets insets = target.insets();
        Dimension size = target.size();
        int left = insets.left + hgap;
        // The column's usable width between the two hgap margins inside the insets.
        int width = size.width - left - insets.right - hgap;
        int y = insets.top + vgap;
        int n = target.countComponents();

        for (int i = 0; i < n; i++)
        {
            Component c = target.getComponent(i);
            if (c.isVisible())
            {
                Dimension d = c.preferredSize();
                // A component wider than the column is cut down to the column's width.
                int w = Math.min(d.width, width);
                int x = left;

                if (align == LAYOUT_ALIGNMENT.EXPAND)
                {
                    // EXPAND ignores the preferred width and fills the column.
                    w = width;
                }
                else if (align == LAYOUT_ALIGNMENT.CENTER)
                {
                    // In a 100-wide column a 60-wide component starts 20 in from the left margin.
                    x += (width - w) / 2;
                }
                else if (align == LAYOUT_ALIGNMENT.RIGHT || align == LAYOUT_ALIGNMENT.BOTTOM)
                {
                    x += width - w;
                }
                // Heights are never reduced, so components past the container's bottom are placed
                // outside it.
                c.reshape(x, y, w, d.height);
                y += d.height + vgap;
            }
        }
    }
}
