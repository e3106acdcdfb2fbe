package com.galvefen.api;

import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Stack;

/**
 * This wraps Graphics to add some features:
 * i.e. matrix transformations
 */
public class GT {
    /** Java Graphics */
    public Graphics g;
    
    /** Transform matrix */
    public Mat2D matrix;

    /** Matrix stack */
    Stack stack;

    /** Polygon */
    Polygon polygon;

    /** Constructor */
    public GT(Graphics graphics) {
        this.g = graphics;
        stack = new Stack();
        matrix = new Mat2D();
    }

    /** Save current matrix to stack */
    public void pushMatrix() {
        // A copy is pushed so later changes to matrix do not alter the saved state; every push
        // needs a matching pop.
        stack.push(matrix.clone());
    }

    /** Restore current matrix from stack */
    public void popMatrix() {
        matrix = (Mat2D)stack.pop();
    }

    /** Start new polygon */
    public void vertexStart() {
        polygon = new Polygon();
    }

    /** Draw and fill polygon */
    public void fillPolygon() {
        g.fillPolygon(polygon);
    }

    /** Draw polygon border */
    public void drawPolygon() {
        int nPoints = polygon.npoints;
        int x[] = polygon.xpoints;
        int y[] = polygon.ypoints;
        g.drawPolygon(polygon);
        // The closing edge is drawn explicitly from the last vertex back to the first; an empty
        // polygon throws here.
        g.drawLine(x[nPoints-1], y[nPoints-1], x[0], y[0]);
    }

    /** Draw line */
    public void drawLine() {
        final int nPoints = polygon.npoints;
        final int x[] = polygon.xpoints;
        final int y[] = polygon.ypoints;
        for (int i=0; i<nPoints-1; i++)
            g.drawLine(x[i], y[i], x[i+1], y[i+1]);
    }

    /** Transform and add point */
    public void addVertex(float x, float y) {
        matrix.transform(x, y);
        // Adding 0.5 before the cast rounds non-negative coordinates to the nearest pixel: 3.6
        // becomes 4.
        polygon.addPoint((int)(matrix.tx + 0.5F), (int)(matrix.ty + 0.5F));
    }
}
