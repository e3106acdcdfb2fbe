/*
 * Previews the image currently named on the image page, fetched through the VJMontage image cache,
 * on a light gray canvas.
 */
package com.galvefen.vj;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

class SampleImage extends Canvas {
    static final int WIDTH = 240;
    static final int HEIGHT = 180;
    VJMontage vjTarget;
    VJMontageImagePage imgPage;

    public SampleImage(VJMontage vjTarget,
		       VJMontageImagePage imgPage) {
	this.vjTarget = vjTarget;
	this.imgPage = imgPage;
	setBackground(Color.lightGray);
	setSize(new Dimension(WIDTH, HEIGHT));
    }

    public void paint(Graphics g) {
	if (imgPage.imageName != null) {
	    g.drawImage(vjTarget.getImage(imgPage.imageName, this),
			0, 0, this);
	}
    }

    /**
     * getImage waits for the image to load on first fetch, so its width and height are known; the
     * canvas takes that size and its parent re-lays out.
     */
    public void newImage() {
	Image img = vjTarget.getImage(imgPage.imageName, this);
	int w = img.getWidth(this);
	int h = img.getHeight(this);
	setSize(new Dimension(w, h));
	invalidate();
	getParent().validate();
	repaint();
    }
}
