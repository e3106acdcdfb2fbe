/*
 * Sizes every visible component to one cell, the largest preferred width and height among them,
 * and places the cells in a single row. The preferred size and the layout both call cellSize and
 * visibleCount, so they agree on the row. Invisible components are left out of the count, the cell
 * size and the placement.
 */
package com.sun.jpro.kfc.beans.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import sunw.io.Serializable;

/**
 * A layout manager for a dialog's row of buttons: every visible component
 * gets the size of the largest one, and the row is centred in the
 * container with a gap of 5 between and around the buttons.
 */
public class ButtonLayout implements LayoutManager, Serializable
{
    /**
     * The space between cells, and also the margin on every side of the row.
     */
    int gap = 5;

    public ButtonLayout()
    {
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    /** The size of the largest visible component. */
    private Dimension cellSize(Container target)
    {
        Dimension cell = new Dimension(0, 0);
        int n = target.countComponents();

        for (int i = 0; i < n; i++)
        {
            Component c = target.getComponent(i);
            if (c.isVisible())
            {
                Dimension d = c.preferredSize();
                cell.width = Math.max(cell.width, d.width);
                cell.height = Math.max(cell.height, d.height);
            }
        }
        return cell;
    }

    private int visibleCount(Container target)
    {
        int count = 0;
        int n = target.countComponents();

        for (int i = 0; i < n; i++)
        {
            if (target.getComponent(i).isVisible())
            {
                count++;
            }
        }
        return count;
    }

    public Dimension preferredLayoutSize(Container target)
    {
        Dimension cell = cellSize(target);
        int count = visibleCount(target);
        Insets insets = target.insets();

        // A gap before each cell plus one after the last: three visible buttons with a largest
        // cell of 60 by 20 and no insets give 3 * 65 + 5 = 200 by 20 + 10 = 30.
        return new Dimension(count * (cell.width + gap) + gap + insets.left + insets.right,
                             cell.height + (gap * 2) + insets.top + insets.bottom);
    }

    /**
     * The row never shrinks below its preferred size.
     */
    public Dimension minimumLayoutSize(Container target)
    {
        return preferredLayoutSize(target);
    }

    public void layoutContainer(Container target)
    {
        Dimension cell = cellSize(target);
        int count = visibleCount(target);
        Insets insets = target.insets();
        Dimension size = target.size();
        // The row's own width, without the outer gaps: for three 60-wide cells, 3 * 65 - 5 = 190.
        int rowWidth = count * (cell.width + gap) - gap;
        // Centres the row in the space inside the insets, but never nearer than gap to the left
        // edge: a 300-wide container gives x = 55 for that row, while a container narrower than
        // the row keeps x at gap and lets it run past the right side.
        int x = insets.left + Math.max(gap, (size.width - insets.left - insets.right - rowWidth) / 2);
        int y = insets.top + gap;
        int n = target.countComponents();

        for (int i = 0; i < n; i++)
        {
            Component c = target.getComponent(i);
            if (c.isVisible())
            {
                // Every visible component gets the same cell size, whatever its own preferred
                // size.
                c.reshape(x, y, cell.width, cell.height);
                x += cell.width + gap;
            }
        }
    }
}
