package com.galvefen.api;

import com.galvefen.util.BinaryInput;

/**
 * Scale and offset mapping file coordinates to screen coordinates: screen = file*scale + trans.
 */
class Transform {
    public float xScale;
    public float yScale;
    public int   xTrans;
    public int   yTrans;


    public Transform(float xScale,float yScale) {
	this.xScale = xScale;
	this.yScale = yScale;

	this.xTrans = 0;
	this.yTrans = 0;
    }


    /**
     * The two leading points and the last point are read only to keep the stream position right;
     * their values are ignored.
     */
    public Transform(BinaryInput binInput,Picture pic) {
	try {
	    int pair[] = new int[2];
	    binInput.readPair(pair);  // P0
	    binInput.readPair(pair);  // P1

	    // leo transformacion de escala
	    xScale = binInput.readFloat();
	    yScale = binInput.readFloat();

	    // leo transformacion de traslacion
	    binInput.readPair(pair);
	    xTrans = pair[0];
	    yTrans = pair[1];
	    binInput.readPair(pair);  // descarto
	}
	catch (Throwable e) {
	    System.out.println("Input error");
	}

	// matriz de transformacion
	Transform t =(Transform)pic.stack.peek();

	// escalo objetos
	xScale *= t.xScale;
	yScale *= t.yScale;

	// aplico transformacion al offset
	xTrans = t.xTrans+(int)(xTrans*t.xScale+0.5);
	yTrans = t.yTrans+(int)(yTrans*t.yScale+0.5);
    }
}
