/*
 * Arranges components as rows of label and field pairs in two columns, with labels right-aligned
 * in a left column as wide as the widest visible label and fields starting after it.
 * addLayoutComponent stores each label in the pending row and moves to the next row only when a
 * field arrives, so a label must be added before its field. removeLayoutComponent drops a whole
 * row. The size methods and layoutContainer walk the same parallel arrays, skipping invisible
 * components and taking each row's height as the taller of its label and field plus vgap.
 */
package com.sun.jpro.kfc.beans.layouts;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;

import sunw.io.Serializable;

// A layout manager that lays out labelled fields in two columns.
// The container that uses this layout manager must
// add a label followed by its field for each field
// in the layout. For example, a container which contains two
// fields and two labels might be added as:
// add("Label", nameLabel);
// add("Field", nameTextField);
// add("Label", addressLabel);
// add("Field", addressTextField);
public class FieldLayout implements LayoutManager, Serializable
{
    private static final String sccs_id = "@(#)FieldLayout.java 1.8 96/10/02 SMI";
    /**
     * Count of completed rows, and also the index where the next label or field is stored; it
     * advances only when a field is added.
     */
    int numfields;
    /**
     * Parallel per-row arrays indexed by row: labels and fields hold the components, center says
     * whether the label is centred vertically against its field, and extend says whether the field
     * stretches to the container's right edge. They start with 32 slots and grow together.
     */
    Component[] labels = new Component[32];
    Component[] fields = new Component[32];
    boolean[] center = new boolean[32];
    boolean[] extend = new boolean[32];
    /**
     * Horizontal gap between the columns and at both outer edges; vgap separates rows and adds
     * padding below the last row.
     */
    int hgap;
    int vgap;

    /**
     * Uses 5-pixel gaps in both directions.
     */
    public FieldLayout()
    {
        this(5, 5);
    }


    public FieldLayout(int hgap, int vgap)
    {
        this.hgap = hgap;
        this.vgap = vgap;
    }


    // the string is either "Label", "LabelTop", "Field" or
    // "FieldExtend"
    public void addLayoutComponent(String name, Component comp)
    {
        // All four arrays grow by 10 before anything is stored, so row numfields always has a
        // slot; adding to row 32 grows them to 42.
        if (numfields >= labels.length)
        {
            Component[] newLabels = new Component[labels.length + 10];
            System.arraycopy(labels, 0, newLabels, 0, labels.length);
            labels = newLabels;
            Component[] newFields = new Component[fields.length + 10];
            System.arraycopy(fields, 0, newFields, 0, fields.length);
            fields = newFields;
            boolean[] newCenter = new boolean[center.length + 10];
            System.arraycopy(center, 0, newCenter, 0, center.length);
            center = newCenter;
            boolean[] newExtend = new boolean[extend.length + 10];
            System.arraycopy(extend, 0, newExtend, 0, extend.length);
            extend = newExtend;
        }
        // "Label" and "LabelTop" fill the label slot of the pending row without advancing it, so a
        // second label before a field overwrites the first. "Label" centres the label against its
        // field and "LabelTop" aligns their tops. Any other name is ignored.
        if ("Label".equals(name))
        {
            labels[numfields] = comp;
            center[numfields] = true;
        }
        if ("LabelTop".equals(name))
        {
            labels[numfields] = comp;
            center[numfields] = false;
        }
        else if ("Field".equals(name))
        {
            // Only a field completes a row: the extend flag is stored in the current slot and
            // numfields is then incremented.
            fields[numfields] = comp;
            extend[numfields++] = false;
        }
        else if ("FieldExtend".equals(name))
        {
            fields[numfields] = comp;
            extend[numfields++] = true;
        }
    }


    /**
     * Finds the first row whose label or field is comp and removes that whole row, shifting later
     * rows down by one. A component in no row leaves the layout unchanged.
     */
    public void removeLayoutComponent(Component comp)
    {
        for (int i = 0; i < numfields; i++)
        {
            if ((comp == labels[i]) || (comp == fields[i]))
            {
                // squeeze out this component
                numfields--;
                for (int j = i; j < numfields; j++)
                {
                    labels[j] = labels[j + 1];
                    fields[j] = fields[j + 1];
                    center[j] = center[j + 1];
                    extend[j] = extend[j + 1];
                }
                return;
            }
        }
    }


    /**
     * Width is the widest visible label plus hgap plus the widest visible field, plus insets and
     * one hgap on each side. Height sums each row's taller height plus vgap, then adds insets and
     * one more vgap. Two rows with 20-high labels 40 and 60 wide, 100x24 fields, gaps of 5 and no
     * insets give width 60+5+100+10 = 175 and height (24+5)*2+5 = 63.
     */
    public Dimension preferredLayoutSize(Container target)
    {
        Dimension dim = new Dimension(0, 0);
        int widestLabel = 0;
        int widestField = 0;

        for (int i = 0; i < numfields; i++)
        {
            Dimension ld = new Dimension(0, 0);
            Dimension fd = new Dimension(0, 0);

            // Labels and fields are read without a null check, so every counted row needs both a
            // label and a field before it is sized or laid out.
            if (labels[i].isVisible())
            {
                ld = labels[i].preferredSize();
                widestLabel = Math.max(widestLabel, ld.width);
            }
            if (fields[i].isVisible())
            {
                fd = fields[i].preferredSize();
                widestField = Math.max(widestField, fd.width);
            }
            // An invisible component counts as 0x0, but its row still adds vgap.
            dim.height += (Math.max(ld.height, fd.height) + vgap);
        }
        dim.width = widestLabel + hgap + widestField;
        Insets insets = target.insets();
        dim.width += (insets.left + insets.right + (hgap * 2));
        dim.height += (insets.top + insets.bottom + vgap);
        return dim;
    }


    /**
     * Same computation as preferredLayoutSize, using each component's minimum size instead.
     */
    public Dimension minimumLayoutSize(Container target)
    {
        Dimension dim = new Dimension(0, 0);
        int widestLabel = 0;
        int widestField = 0;

        for (int i = 0; i < numfields; i++)
        {
            Dimension ld = new Dimension(0, 0);
            Dimension fd = new Dimension(0, 0);

            if (labels[i].isVisible())
            {
                ld = labels[i].minimumSize();
                widestLabel = Math.max(widestLabel, ld.width);
            }
            if (fields[i].isVisible())
            {
                fd = fields[i].minimumSize();
                widestField = Math.max(widestField, fd.width);
            }
            dim.height += (Math.max(ld.height, fd.height) + vgap);
        }
        dim.width = widestLabel + hgap + widestField;
        Insets insets = target.insets();
        dim.width += (insets.left + insets.right + (hgap * 2));
        dim.height += (insets.top + insets.bottom + vgap);
        return dim;
    }


    /**
     * The first pass finds the widest visible label by preferred width. The second pass places
     * each row at y and then advances y. Components keep their preferred sizes, except extended
     * fields, which are widened.
     */
    public void layoutContainer(Container target)
    {
        Insets insets = target.insets();
        Dimension dim = target.size();
        int x = 0;
        int y = insets.top;
        int offset = 0;
        int widestLabel = 0;

        for (int i = 0; i < numfields; i++)
        {
            if (labels[i].isVisible())
            {
                Dimension d = labels[i].preferredSize();

                widestLabel = Math.max(widestLabel, d.width);
            }
        }
        for (int i = 0; i < numfields; i++)
        {
            Dimension ld = new Dimension(0, 0);
            Dimension fd = new Dimension(0, 0);
            Component l = labels[i];
            Component f = fields[i];

            if (l.isVisible())
            {
                ld = l.preferredSize();
                x = insets.left;
                if (f.isVisible())
                {
                    // Right-aligns the label against the field column: with widestLabel 60 and a
                    // 40-wide label, x moves 20 pixels in. Without a visible field the label stays
                    // at the left inset.
                    x += Math.max(widestLabel - ld.width, 0);
                }
                offset = 0;
                // Centring shifts the label down by half the height difference, so a 24-high field
                // and a 20-high label give an offset of 2. A label taller than its field is not
                // shifted, because the offset is at least 0.
                if (f.isVisible() && center[i])
                {
                    fd = f.preferredSize();
                    offset = Math.max(0, (fd.height - ld.height) / 2);
                }
                l.reshape(x, y + offset, ld.width, ld.height);
            }
            if (f.isVisible())
            {
                fd = f.preferredSize();

                // Fields start after the label column and hgap. An extended field stops hgap short
                // of the container width, so a 300-wide container with no left inset, widestLabel
                // 60 and hgap 5 gives x 65 and width 230.
                x = insets.left + widestLabel + hgap;
                int w = fd.width;

                if (extend[i])
                {
                    w = dim.width - x - hgap;
                }
                f.reshape(x, y, w, fd.height);
            }
            // ld and fd stay 0x0 for invisible components, so a row with both components hidden
            // advances y by vgap only.
            y += (Math.max(ld.height, fd.height) + vgap);
        }
    }


    public String toString()
    {
        return getClass().getName() + "[hgap=" + hgap + ",vgap=" + vgap + "]";
    }


    /**
     * Returns the SCCS identification string held in sccs_id.
     */
    public String getClassVersion()
    {
        return sccs_id;
    }


    /**
     * Returns the text of a Label or the label of a Button, and null for any other component.
     */
    private String getText(Component comp)
    {
        String text = null;

        if (comp instanceof Label)
        {
            text = ((Label)comp).getText();
        }
        else if (comp instanceof Button)
        {
            text = ((Button)comp).getLabel();
        }
        return text;
    }
}
