package com.sun.jpro.kfc.beans.outliner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

public
interface OutlinerNodePainter
{
    /**
     * Places every node and returns the total area the nodes need.
     */
    public Dimension layoutNodes();
    public void paintNodes();
    /** Return the outliner node at point (x, y) */
    public OutlinerNode nodeAt(int x, int y);

    /** Return Vector of outliner nodes intersected by rect */
    public Vector intersectingNodes(Rectangle rect);

    public void setLineColor(Color color);
    public void setTextColor(Color color);

    public Color getTextColor();
    public Color getLineColor();
}
