/*
 * Draws a swatch of one settable color framed by a sunken bevel. paint hands its work to update,
 * which fills the inner rectangle with the current color and then draws gray top and left edges
 * and white right and bottom edges.
 */
package com.sun.jpro.vj.designtime;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class VJColorCanvas extends Canvas {
    Color currentColor;
    /**
     * Width in pixels of each bevel edge, and the inset of the color fill from every side.
     */
    int bevel=2;

    public VJColorCanvas() {
		super();
    }

    public VJColorCanvas(Color color) {
		super();
		currentColor = color;
    }

    public Color getColor() {
		return currentColor;
    }

    public void setColor(Color col) {
		currentColor=col;
    }

    public void paint(Graphics g) {
        // A null Graphics is replaced by the canvas's own, so paint can be called directly without
        // a context.
        Graphics pg=g;
        if(pg==null)
            pg=getGraphics();
        update(pg);
    }

    public void update(Graphics g) {
        // The fill and the four trapezoids together cover the whole area, so nothing is cleared
        // first; for a 20x10 canvas with bevel 2 the fill is the 16x6 rectangle at (2,2).
        Dimension objDim=size();
        int width=objDim.width;
        int height=objDim.height;
        int x=0;
        int y=0;
        g.setColor(currentColor);
        g.fillRect(x+bevel,y+bevel,width-(bevel*2),height-(bevel*2));
        // Top bevel.
        g.setColor(Color.gray);
        int x_coords[]={x,x+width,x+width-bevel,x+bevel};
        int y_coords[]={y,y,y+bevel,y+bevel};
        g.fillPolygon(x_coords,y_coords,4);
        // Left bevel.
        int x1_coords[]={x,x+bevel,x+bevel,x};
        int y1_coords[]={y,y+bevel,y+height-bevel,y+height};
        g.fillPolygon(x1_coords,y1_coords,4);
        // Right bevel.
        g.setColor(Color.white);
        int x2_coords[]={x+width,x+width,x+width-bevel,x+width-bevel};
        int y2_coords[]={y,y+height,y+height-bevel,y+bevel};
        g.fillPolygon(x2_coords,y2_coords,4);
        // Bottom bevel.
        int x3_coords[]={x,x+bevel,x+width-bevel,x+width};
        int y3_coords[]={y+height,y+height-bevel,y+height-bevel,y+height};
        g.fillPolygon(x3_coords,y3_coords,4);
    }
}
