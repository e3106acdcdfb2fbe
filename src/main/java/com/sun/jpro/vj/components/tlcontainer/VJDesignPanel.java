/*
 * Paints a container panel's background image, either once at the origin or tiled across its size.
 * It then paints the container itself and finally calls a single paint listener, if one is set.
 * Changing the image or the tiling repaints.
 */
package com.sun.jpro.vj.components.tlcontainer;

import com.sun.jpropub.vj.vjcomp.VJPaintListener;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * The panel of a top-level container: it paints its background image,
 * once or tiled, and then lets the designer's view paint over it.
 */
public class VJDesignPanel extends Panel {

    private static final long serialVersionUID = -5043167700931300863L;
    private boolean tiledImage;
    private String imageName;
    private transient Image image;
    private transient VJPaintListener paintListener;

    public VJDesignPanel() {
	super();
    }

    public boolean isTiledImage() {
	return tiledImage;
    }

    public void setTiledImage(boolean b) {
	tiledImage = b;
	repaint();
    }

    public String getImageName() {
	return imageName;
    }

    public void setImageName(String name) {
	imageName = name;
    }

    public Image getImage() {
	return image;
    }

    public void setImage(Image img) {
	image = img;
	repaint();
    }

    public void addListenerForVJPaint(VJPaintListener l) {
	paintListener = l;
    }

    public void removeListenerForVJPaint() {
	paintListener = null;
    }

    public void paint(Graphics g) {
	if (image != null) {
	    int w = image.getWidth(this);
	    int h = image.getHeight(this);
	    // An image not yet loaded reports -1 for its size, so it is drawn once rather than tiled.
	    // A 100x50 image on a 250x120 panel is drawn at x 0, 100, 200 and y 0, 50, 100: nine
	    // times.
	    if (tiledImage && w > 0 && h > 0) {
		Dimension d = getSize();
		for (int y = 0; y < d.height; y += h)
		    for (int x = 0; x < d.width; x += w)
			g.drawImage(image, x, y, this);
	    } else {
		g.drawImage(image, 0, 0, this);
	    }
	}
	// After the background, so the container's own painting and then the listener draw over the
	// image.
	super.paint(g);
	if (paintListener != null)
	    paintListener.paintNotify(this, g);
    }
}
