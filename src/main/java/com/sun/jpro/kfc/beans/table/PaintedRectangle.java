/*
 * Rectangle that draws a bevelled border of a chosen thickness onto a component's Graphics. Each
 * paint picks dark and light shades from the component's current background and remembers the
 * style it drew, which the no-argument paint reuses. Clearing draws over the border and interior
 * in the background color instead.
 */
package com.sun.jpro.kfc.beans.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

public class PaintedRectangle extends Rectangle {
    private static final String sccs_id =
        "@(#)PaintedRectangle.java 1.8 96/10/02 SMI";

    /**
     * Component whose Graphics and background are used for every draw and clear call.
     */
    protected Component drawInto;

    private int thick = 2;
    /**
     * Last style drawn or requested, which is RAISED by default and reused by paint().
     */
    private SHADOW shadow = SHADOW.RAISED;

    private Color dark;
    private Color light;


    public PaintedRectangle(Component drawInto) {
        this(drawInto, 0, 0, 0, 0);
    }

    public PaintedRectangle(Component drawInto, int x, int y, int w, int h) {
        this.drawInto = drawInto;
        reshape(x, y, w, h);
    }

    public PaintedRectangle(Component    drawInto,
                            int          x,
                            int          y,
                            int          w,
                            int          h,
                            SHADOW shadow,
                            int          thickness) {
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
        Color bg = drawInto.getBackground();

        if (g != null) {
            drawTopLeftLines(g, bg);
            drawBottomRightLines(g, bg);
            // After clearing, the recorded style becomes FLAT, so a later paint() draws a flat
            // dark outline, not the earlier bevel.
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

    /**
     * Does nothing while the component has no Graphics, for example before it is displayed, and
     * the recorded style then stays unchanged.
     */
    public void paint(SHADOW type) {
        Graphics g = drawInto.getGraphics();

        if (g != null) {
            // Shades are recomputed on every paint, so they follow later background changes.
            setShadingColors();

            if (type == SHADOW.INSET) {
                drawTopLeftLines(g, dark);
                drawBottomRightLines(g, light);
                shadow = SHADOW.INSET;
            }
            else if (type == SHADOW.FLAT) {
                drawTopLeftLines(g, dark);
                drawBottomRightLines(g, dark);
                shadow = SHADOW.FLAT;
            }
            else if (type == SHADOW.RAISED) {
                drawTopLeftLines(g, light);
                drawBottomRightLines(g, dark);
                shadow = SHADOW.RAISED;
            }
        }
    }

    /**
     * Area inside the border, shrunk by the thickness on each side. For a 10x10 rectangle at (0,0)
     * with thickness 2 this gives (2,2,6,6).
     */
    public Rectangle getInnerBounds() {
        return new Rectangle(x + thick,
                             y + thick,
                             width - (thick * 2),
                             height  - (thick * 2));
    }

    public String toString() {
        return(getClass().getName() +
                   "  Bounds:  " + super.toString() +
                   " Thickness:  " + thick);
    }

    protected void drawTopLeftLines(Graphics g, Color color) {
        g.setColor(color);
        // Row i draws the top edge from x+i to x+width-(i+1) and the left edge starting one pixel
        // lower, so each bevel ring is inset by one pixel more than the last.
        for (int i = 0; i < thick; i++) {
            g.drawLine(x + i,
                       y + i,
                       x + width - (i+1),
                       y + i);

            g.drawLine(x + i,
                       y + i + 1,
                       x + i,
                       y + height - (i+1));
        }
    }

    protected void drawBottomRightLines(Graphics g, Color color) {
        g.setColor(color);

        // Starting at 1 puts the first line on the last pixel row and column, at y+height-1 and
        // x+width-1, matching the width-(i+1) ends of the top and left lines.
        for (int i = 1; i <= thick; i++) {
            g.drawLine(x + i - 1,
                       y + height - i,
                       x + width - i,
                       y + height - i);

            g.drawLine(x + width - i,
                       y + i - 1,
                       x + width - i,
                       y + height - i);
        }
    }

    private void setShadingColors() {
        Color bg = drawInto.getBackground();
        dark = bg.darker();
        light = bg.brighter();
    }

    public String getClassVersion() {
        return sccs_id;
    }
}
