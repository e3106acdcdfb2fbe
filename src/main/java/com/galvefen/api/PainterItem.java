/*
 * Reads a painter's box and name, resolves the named Painter through the component, which must be
 * a BeanMontage, and lets that Painter draw the box. Coordinates are mapped by the Transform on
 * top of the picture's stack, with sizes scaled but not translated, and negative sizes are flipped
 * so width and height end up non-negative.
 */
package com.galvefen.api;

import com.galvefen.bean.BeanMontage;
import com.galvefen.montage.Painter;
import com.galvefen.util.BinaryInput;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * This class is a painter item for the BeanPicture.
 * The picture description is encoded with the getEncoding method
 * in the Picture class.
 */
class PainterItem extends DrawingItem {
    /** Upper left corner of the painter bounding box */
    int x;
    int y;
    /** Width and height of painter */
    int width;
    int height;

    /** Fill flag */
    boolean fill;

    /** Border color */
    Color borderColor;

    /** Painter border border flag */
    boolean border;

    /** Painter */
    Painter painter;

    /** Component */
    Component component;

    /** Constructor */
    public PainterItem (BinaryInput bi, boolean fill, boolean border,
        Color borderColor, Component component, Picture picture) {
        // Any failure while reading or looking up the painter is printed and caught; fields not
        // yet set keep their defaults of zero or null.
        try {
            Transform transform = (Transform)picture.stack.peek();
            float scaleX = transform.xScale;
            float scaleY = transform.yScale;
            int translateX = transform.xTrans;
            int translateY = transform.yTrans;
            int coor[] = new int[2];
            bi.readPair(coor);
            x = (int)(coor[0] * scaleX + translateX + 0.5);
            y = (int)(coor[1] * scaleY + translateY + 0.5);
            bi.readPair(coor);
            width = (int)(coor[0] * scaleX + 0.5);
            height = (int)(coor[1] * scaleY + 0.5);
            String name = bi.readString();
            this.component = component;
            painter = ((BeanMontage)this.component).vjComp.getPainter(name);
        } catch (Throwable e) {
            System.out.println("Input Error");
            System.out.println(e.toString());
        }
        this.fill = fill;
        this.border = border;
        this.borderColor = borderColor;
        // Assigned again here so the component is set even when the read failed before the earlier
        // assignment.
        this.component = component;
        // Flipping keeps the same area: x 50 with width -20 becomes x 30 with width 20, still
        // spanning 30 to 50.
        if (width < 0) {
            x += width;
            width = -width;
        }
        if (height < 0) {
            y += height;
            height = -height;
        }
    }

    /** Draw item */
    public void draw (Graphics g) {
        Color saveColor = g.getColor();
        // Anything thrown by the painter is discarded, so the caller's color is still restored
        // below.
        try {
            painter.paint(g, x, y, width, height,
                saveColor, borderColor, fill, border, component,
                    1);
        } catch (Throwable e) {
        }
        g.setColor(saveColor);
    }

    /** Draw item */
    public void draw (Graphics g, int originX, int originY) {
        Color saveColor = g.getColor();
        try {
            painter.paint(g, originX + x, originY + y,
                width, height, saveColor, borderColor,
                fill, border, component, 1);
        } catch (Throwable e) {
        }
        g.setColor(saveColor);
    }
}
