/*
 * Repaints the part of an editor covered by an image once the image has fully loaded. The
 * constructor asks for the image size with itself as observer. imageUpdate records size and
 * completion as flags arrive. When all bits are present and both sizes are positive, it clips the
 * editor's graphics to the image rectangle and repaints under the editor's graphics mutex.
 */
package sun.jws.pce;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * ImageObserver to watch image loading progress.
 */

class PCEImageWatcher
    implements ImageObserver
{

    Editor     editor;
    int        left;
    int        top;
    int        width = -1;
    int        height = -1;
    Image      img;
    boolean    allbits;

    public PCEImageWatcher(Editor ed, Graphics g, Image img, 
			       int x, int y) {
	editor = ed;
	left   = x;
	top    = y;
	this.img = img;
	width = img.getWidth(this);
	height = img.getHeight(this);
    }

    public boolean imageUpdate(Image img, int infoflags, int x, int y,
			       int w, int h)
    {

	if ((infoflags & ImageObserver.ALLBITS) != 0)
	    allbits = true;
	if ((infoflags & ImageObserver.WIDTH) != 0)
	    width = w;
	if ((infoflags & ImageObserver.HEIGHT) != 0)
	    height = h;

	if ((allbits) && (height > 0) && (width > 0)) {
	    Graphics g = editor.getGraphics();
	    synchronized (editor.graphicsMutex) {
		if (g != null) {
		    g.setClip(left, top, width, height);
		    editor.paint(g);
		    g.dispose();
		}
	    }
	}
	// Always returns true, so the image keeps sending updates.
	return true;
    }
}
