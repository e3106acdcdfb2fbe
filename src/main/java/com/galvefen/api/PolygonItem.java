/*
 * Reads a polygon's vertices from binary input, mapping each one through the transform on top of
 * the picture's stack, and keeps them with fill and border settings. Three draw methods render it:
 * in place, shifted by an offset on a copy, or through a GT. Any border drawing saves and restores
 * the current color.
 */
package com.galvefen.api;

import com.galvefen.util.BinaryInput;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

///////////////////
//
// PolygonItem
//
// tipo 9 (9)
// { p, p, ..., p }
//
///////////////////
class PolygonItem extends DrawingItem {
    Polygon  polygon;
    boolean fill;
    boolean border;
    Color   borderColor;


    public PolygonItem(BinaryInput binInput,boolean fill,boolean border,
                       Color borderColor,Picture pic) {
	Polygon poly;

	// matriz de transformacion
	Transform t =(Transform)pic.stack.peek();
	// The transform is peeked before the try, so a failing peek reaches the caller rather than the
	// catch.
	int pair [] = new int[2];
	poly = new Polygon();
	// The polygon is stored before reading, so the field is set even when input fails.
	this.polygon = poly;

	try {
	    // leo puntos hasta encontrar el ultimo punto
	    while (!binInput.readPair(pair))
		poly.addPoint((int)(pair[0]*t.xScale+t.xTrans+0.5),
			      (int)(pair[1]*t.yScale+t.yTrans+0.5));
	    poly.addPoint((int)(pair[0]*t.xScale+t.xTrans+0.5),
			  (int)(pair[1]*t.yScale+t.yTrans+0.5));
	}
	catch (Throwable e) {
	    System.out.println("Input error");
	}

	this.fill = fill;
	this.border = border;
	this.borderColor = borderColor;
    }


    ///////////////////
    //
    // Draw methods
    //
    ///////////////////
    public void draw(Graphics g) {
	if (fill)
	    g.fillPolygon(polygon);
	if (border) {
	    int n = polygon.npoints;
	    int xp[] = polygon.xpoints;
	    int yp[] = polygon.ypoints;
	    Color current = g.getColor();
	    g.setColor(borderColor);
	    g.drawPolygon(polygon);
	    // Draws an extra edge from the last vertex back to the first.
	    if (n > 0)
		g.drawLine(xp[n-1],yp[n-1],xp[0],yp[0]);
	    g.setColor(current);
	}
    }


    public void draw(Graphics g,int x,int y) {
	int n = polygon.npoints;
	int xp[] = polygon.xpoints;
	int yp[] = polygon.ypoints;
	// Copies the points so the shifts below leave the stored polygon unchanged.
	Polygon polygon = new Polygon(xp,yp,n);
	xp = polygon.xpoints;
	yp = polygon.ypoints;
	for (int i=0; i<n; i++) {
	    xp[i] += x;
	    yp[i] += y;
	}

	if (fill)
	    g.fillPolygon(polygon);
	if (border) {
	    Color current = g.getColor();
	    g.setColor(borderColor);
	    g.drawPolygon(polygon);
	    if (n > 0)
		g.drawLine(xp[n-1],yp[n-1],xp[0],yp[0]);
	    g.setColor(current);
	}
    }


    public void draw(GT gt) {
	int n = polygon.npoints;
	int xp[] = polygon.xpoints;
	int yp[] = polygon.ypoints;

	gt.vertexStart();
	for (int i=0; i<n; i++) {
	    gt.addVertex(xp[i],yp[i]);
	}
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
