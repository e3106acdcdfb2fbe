/*
 * Shows an about picture read from a stream in a canvas that starts at 512x360 and takes the
 * picture's size once it is loaded. paint draws into an offscreen image, which is rebuilt whenever
 * the canvas size changes. It fills the image with the picture's background, or light gray before
 * any picture, draws the picture inside the incoming clip, then copies the image out. update skips
 * clearing to avoid flicker, and the mouse and key handlers return false without acting.
 */
package com.galvefen.vj;

import com.galvefen.embedded.DrawCanvas;
import com.galvefen.embedded.Picture;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.InputStream;

class AboutPicture extends DrawCanvas {
    static final int WIDTH = 512;
    static final int HEIGHT = 360;

    Picture picture;

    private Image osi;
    private Graphics osg;
    private int cWidth, cHeight;

    public AboutPicture() {
	setSize(new Dimension(WIDTH, HEIGHT));
    }

    /**
     * The canvas must already sit in a container, because its parent is revalidated so it lays out
     * around the new size.
     */
    public void setPicture(InputStream is, String path) {
	picture = new Picture(is, this, path);
	setSize(new Dimension(picture.width, picture.height));
	invalidate();
	getParent().validate();
	repaint();
    }

    public void copyToClipboard() {
	picture.copyAll();
    }

    public void paint(Graphics g) {
	Dimension d = getSize();

	if (osi == null || cWidth != d.width || cHeight != d.height) {
	    cWidth = d.width;
	    cHeight = d.height;
	    osi = createImage(cWidth, cHeight);
	}

	Rectangle clip = g.getClipRect();
	osg = osi.getGraphics();

	osg.clipRect(clip.x, clip.y, clip.width, clip.height);
	osg.setColor(picture == null ? Color.lightGray :
		     picture.backgroundColor);
	osg.fillRect(0, 0, cWidth, cHeight);
	if (picture != null) {
	    picture.draw(osg);
	}
	g.drawImage(osi, 0, 0, this);
	osg.dispose();
    }

    public void update(Graphics g) {
	paint(g);
    }

    public boolean mouseDown(Event evt, int x, int y) {
	return false;
    }
    public boolean mouseUp(Event evt, int x, int y) {
	return false;
    }
    public boolean mouseDrag(Event evt, int x, int y) {
	return false;
    }
    public boolean mouseMove(Event evt, int x, int y) {
	return false;
    }
    public boolean keyDown(Event evt, int key) {
	return false;
    }
}
