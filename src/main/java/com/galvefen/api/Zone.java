/*
 * Describes a labelled, flagged rectangle in picture coordinates that Picture hit-tests and looks
 * up. It is read from the stream through the current Transform, with flags either fixed by the
 * caller (codes 0x0e, 0x0f, 0x12, 0x13) or read from the data (0x19, 0x1b). Negative sizes are
 * normalised, so contains can test a plain half-open box.
 */
package com.galvefen.api;

import com.galvefen.util.BinaryInput;

import sunw.io.Serializable;

public class Zone implements Serializable {
    /**
     * Fixed, so that serialized forms keep matching this class as it changes.
     */
    static final long serialVersionUID = -3274231896116527610L;
    public int    x;
    public int    y;
    public int    width;
    public int    height;
    public String label;
    /**
     * Bit set that Picture's EXACT_MATCH lookups compare with == and other lookups test with &.
     */
    public int    flags;


    public Zone() {
    }


    /**
     * readBinary passes 0, 0x1000, 0x0400 or 0x0800 as flags, depending on the code it read.
     */
    public Zone(BinaryInput binInput,int flags,Picture pic) {
	try {
	    Transform t =(Transform)pic.stack.peek();     // matriz de transformacion
	    int pair[] = new int[2];
	    binInput.readPair(pair);
	    x = (int)(pair[0]*t.xScale+t.xTrans+0.5);
	    y = (int)(pair[1]*t.yScale+t.yTrans+0.5);
	    binInput.readPair(pair);
	    // Size is scaled but not translated, as in RectangleItem.
	    width = (int)(pair[0]*t.xScale+0.5);
	    height = (int)(pair[1]*t.yScale+0.5);
	    label = binInput.readString();
	}
	catch (Throwable e) {
	    System.out.println("Input error");
	}

	// Assigned outside the try block, so the flags survive even when reading the rest fails.
	this.flags = flags;

	// corrijo coordenadas
	if (width < 0) {
	    // Flips a negative width, so x 50 with width -30 becomes x 20 with width 30.
	    x += width;
	    width = -width;
	}
	if (height < 0) {
	    y += height;
	    height = -height;
	}
    }


    public Zone(BinaryInput binInput,Picture pic) {
	try {
	    Transform t =(Transform)pic.stack.peek();     // matriz de transformacion
	    int pair[] = new int[2];
	    binInput.readPair(pair);
	    x = (int)(pair[0]*t.xScale+t.xTrans+0.5);
	    y = (int)(pair[1]*t.yScale+t.yTrans+0.5);
	    binInput.readPair(pair);
	    width = (int)(pair[0]*t.xScale+0.5);
	    height = (int)(pair[1]*t.yScale+0.5);
	    // Two bytes form a big-endian 16-bit value, for example 0x04 then 0x01 giving 0x0401.
	    // Masking with 0xff turns a signed byte such as -1 into 255 before shifting.
	    flags = binInput.readByte()&0xff;
	    flags = (flags<<8) | (binInput.readByte()&0xff);
	    label = binInput.readString();
	}
	catch (Throwable e) {
	    System.out.println("Input error");
	}

	// corrijo coordenadas
	if (width < 0) {
	    x += width;
	    width = -width;
	}
	if (height < 0) {
	    y += height;
	    height = -height;
	}
    }


    /**
     * Same layout as the previous constructor, but the label is read with readUTF.
     */
    public Zone(BinaryInput binInput,Picture pic,int utf) {
	try {
	    Transform t =(Transform)pic.stack.peek();     // matriz de transformacion
	    int pair[] = new int[2];
	    binInput.readPair(pair);
	    x = (int)(pair[0]*t.xScale+t.xTrans+0.5);
	    y = (int)(pair[1]*t.yScale+t.yTrans+0.5);
	    binInput.readPair(pair);
	    width = (int)(pair[0]*t.xScale+0.5);
	    height = (int)(pair[1]*t.yScale+0.5);
	    flags = binInput.readByte()&0xff;
	    flags = (flags<<8) | (binInput.readByte()&0xff);
	    label = binInput.readUTF();
	}
	catch (Throwable e) {
	    System.out.println("Input error");
	}

	// corrijo coordenadas
	if (width < 0) {
	    x += width;
	    width = -width;
	}
	if (height < 0) {
	    y += height;
	    height = -height;
	}
    }


    /**
     * Half-open test: with x 10 and width 5, u matches 10 through 14 only. Picture.contains keeps
     * the last matching zone in list order.
     */
    public boolean contains(int u,int v) {
	if (u >= x && u < x+width && v >= y && v < y+height)
	    return true;
	else
	    return false;
    }
}
