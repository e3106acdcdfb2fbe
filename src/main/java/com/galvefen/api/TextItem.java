/*
 * Holds one string placed at a transformed point, read either as a plain string (code 0x0c) or as
 * UTF (code 0x1a). It is drawn at its baseline in the border colour, or in the caller's current
 * colour when flag is false.
 */
package com.galvefen.api;

import com.galvefen.util.BinaryInput;

import java.awt.Color;
import java.awt.Graphics;

//////////////////
//
// TextItem
//
// tipo 12 ( 12 )
// { p, str }
//
// tipo 26 ( 0x1a )
// { p, str(utf) }
//
//////////////////
class TextItem extends DrawingItem {
    int x,y;     // coordenadas
    String message;
    /**
     * When true, text is drawn in borderColor, otherwise in g's current colour.
     */
    boolean flag;
    Color   borderColor;


    /**
     * For code 0x0c, readBinary passes its compressed argument as flag, so only 'b' pictures
     * colour text with borderColor.
     */
    public TextItem(BinaryInput binInput,boolean flag,Color borderColor,Picture pic) {
	// The transform is fetched before the try block, so an empty stack is not caught here.
	Transform t =(Transform)pic.stack.peek();
	try {
	    int pair[] = new int[2];
	    binInput.readPair(pair);
	    x = (int)(pair[0]*t.xScale+t.xTrans+0.5);
	    y = (int)(pair[1]*t.yScale+t.yTrans+0.5);
	    message = binInput.readString();
	}
	catch (Throwable e) {
	    System.out.println("Input error");
	    // Keeps message non-null so drawString has a string to draw.
	    message = "";
	}

	this.flag = flag;
	this.borderColor = borderColor;
    }


    /**
     * Always sets flag to true.
     */
    public TextItem(BinaryInput binInput,Color borderColor,Picture pic) {
	Transform t =(Transform)pic.stack.peek();
	try {
	    int pair[] = new int[2];
	    binInput.readPair(pair);
	    x = (int)(pair[0]*t.xScale+t.xTrans+0.5);
	    y = (int)(pair[1]*t.yScale+t.yTrans+0.5);
	    message = binInput.readUTF();
	}
	catch (Throwable e) {
	    System.out.println("Input error");
	}
	// readUTF returns null on a failed read instead of throwing.
	if (message == null)
	    message = "";

	this.flag = true;
	this.borderColor = borderColor;
    }



    /////////////////
    //
    // Draw methods
    //
    /////////////////
    public void draw(Graphics g) {
	Color current = g.getColor();
	if (flag)
	    g.setColor(borderColor);
	// In AWT, y is the text baseline, not its top edge.
	g.drawString(message,x,y);
	g.setColor(current);
    }

    public void draw(Graphics g,int x,int y) {
	Color current = g.getColor();
	if (flag)
	    g.setColor(borderColor);
	g.drawString(message,this.x+x,this.y+y);
	g.setColor(current);
    }
}
