/*
 * A Rectangle that draws a beveled border straight onto a host component through its getGraphics.
 * The bevel colors are a darker and a brighter shade of the component's current background. The
 * shadow field remembers the last style drawn, so a plain paint() repeats it. The clear methods
 * paint the bevel and the interior in the background color. Every drawing method does nothing
 * while the component returns no Graphics.
 */
package com.sun.jpro.vjbeans.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 *  This class is used to provide the look and feel of a cutout area.
 */
public class PaintedRectangle extends Rectangle {
    private static final String sccs_id = "@(#)PaintedRectangle.java 1.8 96/10/02 SMI";

    /** 
     *  This is the component that the cutout will appear in.  This is used
     *  to get the default background color.
     */
    protected Component drawInto;

    /**
     * Bevel width in pixels; it is both the number of rings drawn and the inset used by
     * getInnerBounds.
     */
    private int thick = 2;
    /**
     * The style that paint() with no argument redraws; paint(SHADOW) and clearExterior update it.
     */
    private transient SHADOW shadow = SHADOW.RAISED;
    private Color dark;
    private Color light;
    
    /**  Initialize the rectangle */
    public PaintedRectangle(Component drawInto) {
        this(drawInto, 0, 0, 0, 0);
    }

    public PaintedRectangle(Component drawInto, 
			    int x, int y, int w, int h)
    {
        this.drawInto = drawInto;
        reshape(x, y, w, h);
    }

    public PaintedRectangle(Component drawInto, 
			    int x, int y, int w, int h,
                            SHADOW shadow, int thickness)
    {
        this.drawInto = drawInto;
        this.thick = thickness;
        this.shadow = shadow;
        reshape(x, y, w, h);
    }

    public SHADOW getShadow() {
        return shadow;
    }

    public void setThickness(int thick) {
        this.thick = thick;
    }

    public int getThickness() {
        return thick;
    }

    public void clear() {
        clearExterior();
        clearInterior();
    }

    public void clearExterior() {
        Graphics g = drawInto.getGraphics();
        Color bg= drawInto.getBackground();
	if (g != null) {
            drawTopLeftLines(g, bg);
            drawBottomRightLines(g, bg);
            // After erasing, the style is recorded as FLAT, so a later paint() draws a flat
            // outline in the dark shade rather than restoring the old bevel.
            shadow = SHADOW.FLAT;
	}
    }

    public void clearInterior() {
        Graphics g = drawInto.getGraphics();
	if (g != null) {
	    Rectangle r = getInnerBounds();
            g.setColor(drawInto.getBackground());
            g.fillRect(r.x, r.y, r.width, r.height);
	}
    }

    public void paint() {
        paint(shadow);
    }

    public void paint(SHADOW type) {
	Graphics g = drawInto.getGraphics();
	if (g != null) {
	    // The shades are recomputed on every paint, so a change to the component's background is
	    // picked up on the next draw.
	    setShadingColors();
	    // INSET puts the dark shade top-left and the light shade bottom-right, RAISED does the
	    // reverse, and FLAT uses dark on all sides; a null type draws nothing and leaves shadow
	    // unchanged.
	    if (type == SHADOW.INSET) {
		drawTopLeftLines(g, dark);
		drawBottomRightLines(g, light);
		shadow = SHADOW.INSET;
	    } else if (type == SHADOW.FLAT) {
		drawTopLeftLines(g, dark);
		drawBottomRightLines(g, dark);
		shadow = SHADOW.FLAT;
	    }
	    else if (type == SHADOW.RAISED) {
		drawTopLeftLines(g,light);
		drawBottomRightLines(g,dark);
		shadow = SHADOW.RAISED;
	    }
	}
    }

    /**
     * The area inside the bevel: at x=0, y=0, width 100, height 50 with thickness 2, the result is
     * (2, 2, 96, 46).
     */
    public Rectangle getInnerBounds() {
        return (new Rectangle(x+thick, 
			      y+thick, 
			      width-thick*2, 
			      height-thick*2));
    }

    public String toString() {
        return (getClass().getName() + 
		"  Bounds:  " + super.toString() +
		" Thickness:  " + thick);
    }

    protected void drawTopLeftLines(Graphics g, Color color) {
        g.setColor(color);
	// Ring i draws the top edge from x+i to x+width-(i+1) and the left edge starting one pixel
	// lower; with thickness 2 these are rings 0 and 1.
	for ( int i=0; i<thick; i++ ) {
	    g.drawLine(x+i,y+i,x+width-(i+1),y+i);
	    g.drawLine(x+i,y+i+1,x+i,y+height-(i+1));
	}
    }

    protected void drawBottomRightLines(Graphics g, Color color) {
	g.setColor(color);
	// Ring i, counting from 1, draws the bottom row at y+height-i and the right column at
	// x+width-i, so the outermost ring sits on the last pixel inside the rectangle.
	for ( int i=1; i<=thick; i++ ) {
	    g.drawLine(x+i-1,y+height-i,x+width-i,y+height-i);
	    g.drawLine(x+width-i,y+i-1,x+width-i,y+height-i);
	}
    }

    private void setShadingColors() {
        Color bg = drawInto.getBackground();
	dark = bg.darker();
	light = bg.brighter();
    }

    /** Returns the sccs id of the class */
    public String getClassVersion() {
	return ( "@(#)PaintedRectangle.java 1.8 96/10/02 SMI");
    }
}
