package com.galvefen.api;

import com.galvefen.util.BinaryInput;

import java.awt.Color;
import java.awt.Graphics;

/**
 * This class is a foreground color item for the BeanPicture.
 * The picture description is encoded with the getEncoding method
 * in the Picture class.
 */

class ForegroundColorItem extends DrawingItem {
    /** Color */
    Color color;

    /** Constructor */
    public ForegroundColorItem (BinaryInput bi) {
        try {
            // Each channel is divided by 255 into the 0..1 float range Color expects; a byte
            // outside 0..255 would make Color throw, leaving color null.
            float red = bi.readByte() / 255.0F;
            float green = bi.readByte() / 255.0F;
            float blue = bi.readByte() / 255.0F;
            color = new Color(red, green, blue);
        } catch (Throwable e) {
            System.out.println("Input error");
        }
    }

    /** Draw item */
    public void draw (Graphics g) {
        g.setColor(color);
    }

    /** Draw item */
    public void draw (Graphics g, int originX, int originY) {
        g.setColor(color);
    }
    /** Added to support GT objects */
    public void draw(GT g) {
        g.g.setColor(color);
    }
}
