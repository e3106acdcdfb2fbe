package com.galvefen.api;

import com.galvefen.util.BinaryInput;

import java.awt.Font;
import java.awt.Graphics;

/**
 * This class is a font item for the BeanPicture.
 * The picture description is encoded with the getEncoding method
 * in the Picture class.
 */

class FontItem extends DrawingItem {
    /** Text font */
    Font font;

    /** Constructor */
    public FontItem (BinaryInput bi, Picture p) {
        // The font size uses the x scale of the bottom transform on the stack, not the current
        // one, so nested scaling does not affect font size.
        Transform t = (Transform)p.stack.elementAt(0);
        float scaleTemp = t.xScale;
        try {
            String name = bi.readString();
            int style = bi.readByte();
            // Adding 0.5 before the int cast rounds to nearest for positive sizes: 10 * 1.25 + 0.5
            // = 13.
            int size = (int)(bi.readByte() * scaleTemp + 0.5);
            font = new Font(name, style, size);
        } catch (Throwable e) {
            System.out.println("Input error");
        }
    }

    /** Draw item */
    public void draw (Graphics g) {
        g.setFont(font);
    }

    /** Draw item */
    public void draw (Graphics g, int originX, int originY) {
        g.setFont(font);
    }
}
