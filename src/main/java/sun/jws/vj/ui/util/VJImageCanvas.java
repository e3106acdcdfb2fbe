/*
 * Paints one image at its top-left corner and asks for exactly that image's size.
 */
package sun.jws.vj.ui.util;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Shows one image, at its own size.
 */
public class VJImageCanvas extends Canvas {

    private Image image;

    public VJImageCanvas(Image img) {
	image = img;
    }

    public void setImage(Image img) {
	image = img;
	// Invalidating lets the enclosing layout pick up the new image's size.
	invalidate();
	repaint();
    }

    public Dimension getPreferredSize() {
	if (image == null) return new Dimension(0, 0);
	// getWidth and getHeight give -1 while the size is still unknown, so it is clamped to zero.
	return new Dimension(Math.max(0, image.getWidth(this)), Math.max(0, image.getHeight(this)));
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    public void paint(Graphics g) {
	if (image != null)
	    g.drawImage(image, 0, 0, this);
    }
}
