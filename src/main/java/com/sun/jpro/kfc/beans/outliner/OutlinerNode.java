package com.sun.jpro.kfc.beans.outliner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * An outliner row: data, display, layout, selection and drag-and-drop behaviour in one contract.
 */
public
interface OutlinerNode extends Node, Selectable
{
    /**
     * The two values that handleDrag may receive.
     */
    public final static int DRAG_IS_MOVE = 0;
    public final static int DRAG_IS_COPY = 1;

    public void setObject(Object object);
    public Object getObject();
    public void setTextColor(Color c);
    public Color getTextColor();
    public void setImage(Image image);
    public Image getImage();
    public void setString(String string);
    public String getString();
    
    public void setKey(String key);
    public String getKey();

    /**
     * Layout code places the node here; drawing and hit tests are measured from this point.
     */
    public void setLocation(Point p);
    public Point getLocation();
    public void setGap(int gap);
    public int getGap();
    public Outliner getOutliner();
    // return the space needed to draw the outliner item:
    public Dimension getSize();
    public OutlinerNode getLineTo();
    /**
     * The node this item's connecting line is drawn to; the line meets the item at lineY.
     */
    public void setLineTo(OutlinerNode target);
    // return mid-point in image corresponding to end of link:
    public int lineY();
    /** return padding around outliner item */
    public Insets insets();

    public void select();
    public void deselect();
    public void toggleSelection();
    public boolean isSelected();
    
    /** Answer true if p is inside my on-screen boundaries */
    public boolean isInside(Point p);

    /** Answer true if my on-screen boundaries contain any part of rect */
    public boolean intersects(Rectangle rect);
    
    // Erase the selectable from the outliner it is part of:
    public void erase();
    
    // Erase and redraw the selectable
    public void repaint();
    
    // paint according to state to the image buffer
    public void paint();

    public void mouseDown(Event event, int x, int y);
    public void mousePressed(MouseEvent event);

    /** 
     * Make this Selectable visible in the Outliner it is in.
     */
    public void show();
    
    /**
     * Make this Selectable not visible in the Outliner it is in.
     */
    public void hide();
    
    public boolean isVisible();

    /* -------------------------------------
     * Stuff needed for drag and drop support
     */

    // Return true if this node can accept and handle a drop
    public boolean accepts();

    // Handle a drag onto this node; the type is DRAG_IS_MOVE or
    // DRAG_IS_COPY.
    public void handleDrag(int dragType);

    // Draw something that indicates arrival over a droppable target.
    public void showDroppableFeedback(Graphics g);

    // Remove the feedback drawn by showDroppableFeedback.
    public void removeDroppableFeedback(Graphics g);

}
