package com.galvefen.api;

import com.galvefen.util.BinaryInput;

import java.awt.Color;
import java.awt.Graphics;

/**
 * This class is a oval item for the BeanPicture.
 * The picture description is encoded with the getEncoding method
 * in the Picture class.
 */
class OvalItem extends DrawingItem {
    /** Upper left corner of the oval bounding box */
    int x;
    int y;
    /** Width and height of oval */
    int width;
    int height;

    /** Fill flag */
    boolean fill;

    /** Border color */
    Color borderColor;

    /** Oval border border flag */
    boolean border;

    /**
     * Points on a unit circle mapped into the 0..1 square, 36 steps of 10 degrees, used by
     * draw(GT) after scaling by width and height.
     */
    static float ox[] = new float[36];
    static float oy[] = new float[36];
    static final int SEGMENTS = 36;

    /** Static initializer */
    static {
        double a = 0D;
        for (int i=0; i<36; i++) {
            ox[i] = (float)(Math.cos(a) + 1.) / 2.0F;
            oy[i] = (float)(Math.sin(a) + 1.) / 2.0F;
            a += Math.PI / 18.;
        }
    }
    /** Constructor */
    public OvalItem (BinaryInput bi, boolean fill, boolean border,
        Color borderColor, Picture picture) {
        try {
            Transform transform = (Transform)picture.stack.peek();
            float scaleX = transform.xScale;
            float scaleY = transform.yScale;
            int translateX = transform.xTrans;
            int translateY = transform.yTrans;
            int coor[] = new int[2];
            // The first pair is the top-left corner, translated and scaled; the second is a size,
            // scaled only.
            bi.readPair(coor);
            x = (int)(coor[0] * scaleX + translateX + 0.5);
            y = (int)(coor[1] * scaleY + translateY + 0.5);
            bi.readPair(coor);
            width = (int)(coor[0] * scaleX + 0.5);
            height = (int)(coor[1] * scaleY + 0.5);
        } catch (Throwable e) {
            System.out.println("Input Error");
        }
        this.fill = fill;
        this.border = border;
        this.borderColor = borderColor;
        // Negative sizes are normalised by moving the corner, so drawOval gets a non-negative
        // width and height; -10 at x 50 becomes x 40, width 10.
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

        // fill the oval if need be
        if (fill)
            g.fillOval(x, y, width, height);
        // draw the border if need be
        if (border) {
            Color saveColor = g.getColor();
            g.setColor(borderColor);
            g.drawOval(x, y, width, height);
            g.setColor(saveColor);
        }
    }

    /** Draw item */
    public void draw (Graphics g, int originX, int originY) {


        // fill the oval if need be
        if (fill)
            g.fillOval(originX + x, originY + y, width, height);
        // draw the border if need be
        if (border) {
            Color saveColor = g.getColor();
            g.setColor(borderColor);
            g.drawOval(originX + x, originY + y, width, height);
            g.setColor(saveColor);
        }
    }
    /** Draw item */
    public void draw (GT g) {
        g.pushMatrix();
        g.matrix.translate(x, y);
        // Translate comes before scale so the unit points land in the box from x,y to
        // x+width,y+height.
        g.matrix.scale(width, height);
        g.vertexStart();
        for (int i=0; i<SEGMENTS; i++)
            g.addVertex(ox[i], oy[i]);
        if (fill)
            g.fillPolygon();
        // draw the border if need be
        if (border) {
            Color saveColor = g.g.getColor();
            g.g.setColor(borderColor);
            g.drawPolygon();
            g.g.setColor(saveColor);
        }
        // Pops the matrix pushed above so the caller's transform is restored.
        g.popMatrix();
    }
}
