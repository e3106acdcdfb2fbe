/*
 * Holds one rectangle (stream code 0x07), mapped through the Transform on top of the picture's
 * stack when it is read. The picture's current fill, border and border-colour state are copied in
 * at that moment. It is drawn directly, at an offset, or as a four-vertex polygon through a GT.
 */
package com.galvefen.api;

import com.galvefen.util.BinaryInput;

import java.awt.Color;
import java.awt.Graphics;

///////////////
//
// RectangleItem
//
// tipo 7 ( 7 )
// { p,p }
//
///////////////
class RectangleItem extends DrawingItem {
    /**
     * Stored in final, already transformed pixel units, with width and height kept non-negative by
     * the constructor.
     */
    int x,y;            // origen
    int width,height;   // tamano
    boolean fill;
    boolean border;
    Color   borderColor;

    public RectangleItem(BinaryInput binInput,boolean fill,boolean border,
			 Color borderColor,Picture pic) {
	try {
	    // Adding 0.5 before the int cast rounds positive values, so a point at 7 with xScale 1.5
	    // and xTrans 0 gives 10.5 + 0.5 = 11.
	    Transform t =(Transform)pic.stack.peek();
	    int pair[] = new int[2];
	    binInput.readPair(pair);
	    x = (int)(pair[0]*t.xScale+t.xTrans+0.5);
	    y = (int)(pair[1]*t.yScale+t.yTrans+0.5);
	    binInput.readPair(pair);
	    // Sizes are only scaled, never translated, because translation moves the origin alone.
	    width  = (int)(pair[0]*t.xScale+0.5);
	    height = (int)(pair[1]*t.yScale+0.5);
	}
	catch (Throwable e) {
	    // A failed read leaves the unread fields at 0, and the item is still built.
	    System.out.println("Input Error");
	}

	this.fill = fill;
	this.border = border;
	this.borderColor = borderColor;

	// corrijo coordenadas
	if (width < 0) {
	    // A negative size moves the origin to the other corner, so x 50 with width -30 becomes x
	    // 20 with width 30.
	    x += width;
	    width = -width;
	}
	if (height < 0) {
	    y += height;
	    height = -height;
	}
    }


    //////////////////////
    //
    // Draw methods
    //
    //////////////////////
    public void draw(Graphics g) {
	// The fill uses whatever colour g already has.
	if (fill)
	    g.fillRect(x,y,width,height);
	if (border) {
	    // The previous colour is restored so the following items still draw in it.
	    Color current = g.getColor();
	    g.setColor(borderColor);
	    g.drawRect(x,y,width,height);
	    g.setColor(current);
	}
    }


    public void draw(Graphics g,int x,int y) {
	if (fill)
	    g.fillRect(this.x+x,this.y+y,width,height);
	if (border) {
	    Color current = g.getColor();
	    g.setColor(borderColor);
	    g.drawRect(this.x+x,this.y+y,width,height);
	    g.setColor(current);
	}
    }


    public void draw(GT gt) {
	// Corners run clockwise from the origin, so the GT sees a closed outline.
	gt.vertexStart();
	gt.addVertex(x,y);
	gt.addVertex(x+width,y);
	gt.addVertex(x+width,y+height);
	gt.addVertex(x,y+height);
	if (fill)
	    gt.fillPolygon();
	if (border) {
	    Color current = gt.g.getColor();
	    gt.g.setColor(borderColor);
	    gt.drawPolygon();
	    gt.g.setColor(current);
	}
    }
}
