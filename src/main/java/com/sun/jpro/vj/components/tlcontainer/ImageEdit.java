/*
 * Canvas that paints one image, either centered or repeated as tiles to fill its area; nothing is
 * drawn until setImage supplies an image.
 */
package com.sun.jpro.vj.components.tlcontainer;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

class ImageEdit extends Canvas {
    Image image;
    boolean tiledImage;

    public boolean isTiledImage() {
	return tiledImage;
    }

    public void setTiledImage(boolean v) {
	tiledImage = v;
    }

    public void setImage(Image img) {
	image = img;
    }

    private void drawWallPaper(Graphics g) {
	Dimension dim = size();
	int imageWidth = image.getWidth(this);
	int imageHeight = image.getHeight(this);
	int x=0,y=0;

	if(tiledImage) {
	    // size is unknown until the image has loaded
	    if (imageWidth <= 0 || imageHeight <= 0) {
		return;
	    }
	    // Tiles start at the top-left corner and step by the image size. For example, a 100x50
	    // canvas with a 40x30 image gets six tiles, at x 0, 40, 80 and y 0, 30, with the edge
	    // tiles clipped.
	    for (;y < dim.height; y+= imageHeight) {
		for (x=0; x < dim.width; x+= imageWidth) {
		    g.drawImage(image, x, y, imageWidth, imageHeight, this);
		}
	    }
	    return;
	}

	// Centering clamps at zero. A 100-wide canvas with a 40-wide image starts at x 30, but an
	// image wider than the canvas starts at the left edge.
	x = Math.max(0, (dim.width-imageWidth)/2);
	y = Math.max(0, (dim.height-imageHeight)/2);

	g.drawImage(image, x, y, imageWidth, imageHeight, this);
    }

    public void paint(Graphics g) {
	if (image == null) {
	    return;
	}

	drawWallPaper(g);
    }
}
