/*
 * Shows one image centered in a canvas and sizes itself to that image. minimumSize fetches the
 * image's width and height, and waits on this object's monitor when they are not yet known.
 * imageUpdate, called as the image loads, fills in the size fields or sets the failure flag and
 * wakes the waiting thread. paint then uses the cached size to center the image.
 */
package sun.jws.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class ImageLabel extends Canvas implements ImageObserver  {

	Image img = null;
	/**
	 * A value of -1 means the dimension is not yet known, the same value Image.getWidth and
	 * getHeight return before loading.
	 */
	int imgHeight = -1;
	int imgWidth = -1;
	boolean imgFailed = false;

	public ImageLabel() { }
	
	public ImageLabel(Image img) {
		setImage(img);
	}
	
	public void setImage(Image img) {
 		this.img = img;
	}
	
	// Waits until the image dimensions are known
	public Dimension minimumSize() {
		if (img == null)
			return super.minimumSize();

		// Blocks the calling thread until imageUpdate reports both dimensions, or until loading
		// fails or the thread is interrupted.
		if (imgHeight == -1 || imgWidth == -1) {
			// Clear any earlier failure so that a new load attempt can be waited on.
			imgFailed = false;
			prepareImage(img, this);
			synchronized (this) {
				imgHeight = img.getHeight(this);
				imgWidth = img.getWidth(this);
				// Waits until both dimensions arrive or loading fails; imageUpdate calls notifyAll
				// on this same monitor.
				while ((imgHeight == -1 || imgWidth == -1) && !imgFailed) {
					// On interrupt, restore the thread's interrupt flag and stop waiting rather
					// than block forever.
					try { wait(); } catch(InterruptedException e) {
						Thread.currentThread().interrupt();
						break;
					}
				}
				if (imgHeight == -1 || imgWidth == -1)
					return super.minimumSize();
			}
		}
		return new Dimension(imgWidth, imgHeight);
	}

	public Dimension preferredSize() {
		return minimumSize();
	}

	// Draws the image centered in the component
	public void paint(Graphics g) {
		if (!prepareImage(img, this))
			return;
		Dimension d = getSize();
		// Example: a component 100 wide and an image 60 wide give x = (100-60)/2 = 20.
		g.drawImage(img, (d.width-imgWidth)/2, (d.height-imgHeight)/2, this);
	}

	public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
		if ((flags & (ImageObserver.WIDTH | ImageObserver.HEIGHT)) != 0) {
			synchronized (this) {
				if ((flags & ImageObserver.WIDTH) != 0)
					imgWidth = w;
				if ((flags & ImageObserver.HEIGHT) != 0)
					imgHeight = h;
				notifyAll();
			}
		}
		if ((flags & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0) {
			synchronized (this) {
				imgFailed = true;
				notifyAll();
			}
		}
		if ((flags & (ImageObserver.FRAMEBITS | ImageObserver.ALLBITS)) != 0)
			repaint();
		// Returning false ends further updates once the image is complete or aborted.
		if ((flags & (ImageObserver.ALLBITS | ImageObserver.ABORT)) != 0)
			return false;
		return true;
	}
}
