/*
 * Reads an open polyline from binary input, maps each point through the scale and translation of
 * the Transform on top of the picture's stack, and draws it as connected segments in its border
 * color. Each draw method sets the border color only for its own segments and then restores the
 * caller's color.
 */
package com.galvefen.api;

import com.galvefen.util.BinaryInput;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * This class is a line item for the BeanPicture.
 * The picture description is encoded with the getEncoding method
 * in the Picture class.
 */
class LineItem extends DrawingItem {
    /** Line vertices */
    Polygon lines;

    /** Border color */
    Color borderColor;


    /** Constructor */
    public LineItem (BinaryInput bi, Color borderColor, Picture picture) {
        int coor[] = new int[2];
        Polygon line = new Polygon();
        Transform transform = (Transform)picture.stack.peek();
        float scaleX = transform.xScale;
        float scaleY = transform.yScale;
        int translateX = transform.xTrans;
        int translateY = transform.yTrans;
        try {
            // Points are added while readPair returns false; the pair read by the call that
            // returns true is added after the loop, so it becomes the last point.
            while (!bi.readPair(coor))
                line.addPoint(
                    (int)(coor[0] * scaleX + translateX + 0.5),
                    (int)(coor[1] * scaleY + translateY + 0.5)
                );
            // Rounds by adding 0.5 before truncating: pair (3, 4) with x scale 1.5 and x
            // translation 10 gives 4.5 + 10 + 0.5 = 15.0, so x is 15.
            line.addPoint(
                (int)(coor[0] * scaleX + translateX + 0.5),
                (int)(coor[1] * scaleY + translateY + 0.5)
            );
            // lines is set only after the whole list is read, so a read failure leaves it null.
            lines = line;
        } catch (Throwable e) {
            System.out.println("Input error");
        }
        this.borderColor = borderColor;
    }

    /** Draw item */
    public void draw (Graphics g) {
        final int nPoints = lines.npoints;
        final int x[] = lines.xpoints;
        final int y[] = lines.ypoints;
        Color saveColor = g.getColor();
        g.setColor(borderColor);
        // Draws npoints - 1 segments with no closing segment, so a single point draws nothing.
        for (int i=0; i<nPoints-1; i++)
            g.drawLine(x[i], y[i], x[i+1], y[i+1]);
        g.setColor(saveColor);
    }

    /** Draw item */
    public void draw (Graphics g, int originX, int originY) {
        final int nPoints = lines.npoints;
        final int x[] = lines.xpoints;
        final int y[] = lines.ypoints;
        Color saveColor = g.getColor();
        g.setColor(borderColor);
        for (int i=0; i<nPoints-1; i++)
            g.drawLine(originX + x[i], originY + y[i],
                originX + x[i+1], originY + y[i+1]);
        g.setColor(saveColor);
    }

    /** Added to support GT objects */
    public void draw(GT g) {
        Color saveColor = g.g.getColor();
        final int nPoints = lines.npoints;
        final int x[] = lines.xpoints;
        final int y[] = lines.ypoints;
        g.g.setColor(borderColor);
        // Each stored point goes through the GT matrix before GT draws the same open chain of
        // segments.
        g.vertexStart();
        for (int i=0; i<nPoints; i++)
            g.addVertex(x[i], y[i]);
        g.drawLine();
        g.g.setColor(saveColor);
    }
}
