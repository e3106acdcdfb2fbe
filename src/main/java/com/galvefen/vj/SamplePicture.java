/*
 * Works like the about canvas but at a 240x180 preview size. It starts thread with itself as the
 * Runnable, and paint clears repaintFlag. setPicture asks for a repaint within 200 ms instead of
 * at once. Drawing uses an offscreen image that is rebuilt whenever the size changes, filled with
 * the picture's background or light gray and clipped to the damaged region. The mouse and key
 * handlers return false without acting.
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

class SamplePicture extends DrawCanvas implements Runnable {
    static final int WIDTH = 240;
    static final int HEIGHT = 180;

    Picture picture;

    private Image osi;
    private Graphics osg;
    private int cWidth, cHeight;

    public SamplePicture() {
	setSize(new Dimension(WIDTH, HEIGHT));
	thread = new Thread(this);
	thread.start();
    }

    /**
     * The canvas must already have a parent, which is revalidated so it lays out around the
     * picture's size.
     */
    public void setPicture(InputStream is, String path) {
	picture = new Picture(is, this, path);
	setSize(new Dimension(picture.width, picture.height));
	invalidate();
	getParent().validate();
	repaint(200L);
    }

    public void copyToClipboard() {
	picture.copyAll();
    }

    public void paint(Graphics g) {
	repaintFlag = false;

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
