/*
 * Draws one image at an offset inside a set rectangle and reports mouse releases to registered
 * listeners. setImage stores the image and rectangle, checks or starts image loading, and resizes
 * the canvas. imageUpdate repaints once all bits have arrived, and paint clips to the rectangle
 * before drawing. Listener calls go through notifyActionListeners, which copies the list under the
 * canvas lock.
 */
package connect.widgets;

import COM.elrorio.compat102.ActionJSCompatEvent;
import COM.elrorio.compat102.ActionJSCompatListener;
import COM.elrorio.compat102.fake11.Action_Event;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Vector;

import sunw.io.Serializable;

public class ImageCanvas extends Canvas implements Serializable {
    /**
     * Marked transient, so the image is not serialized while the geometry and listener list are.
     */
    transient private Image img;
    private ImageObserver imgO;
    private int x;
    private int y;
    private int width;
    private int height;
    private Vector listeners = new Vector();

    public ImageCanvas() {
        setImage(null, null, 0, 0, 0, 0);
    }

    public ImageCanvas(Image i, int width, int height) {
        setImage(i, null, 0, 0, width, height);
    }

    public ImageCanvas(Image i, ImageObserver o, int x, int y,
                       int width, int height) {
        setImage(i, o, x, y, width, height);
    }

    public void setImage(Image i, int width, int height) {
        setImage(i, null, 0, 0, width, height);
    }

    public void setImage(Image new_img, ImageObserver o,
                         int x, int y, int w, int h) {

        img  = new_img;
        // With no observer given, the canvas watches its own image, so imageUpdate can trigger a
        // repaint.
        if(o == null)
            imgO = (ImageObserver)this;
        else
            imgO = o;

        if(img != null) {
            // A nonzero status means loading has already begun or finished, so imageUpdate is
            // called directly to repaint. Otherwise prepareImage starts loading and notifies imgO.
            if(checkImage(img, imgO)>0) {

	        imageUpdate(img, ImageObserver.ALLBITS,
                            0,0,0,0);
            }
            else {
                prepareImage(img, imgO);
            }
        }

        resize(w, h);

        this.x = x;
	this.y = y;
        width = w;
	height = h;
    }

    public Image getImage() {
        return img;
    }

    public boolean imageUpdate(Image img, int flags,
                               int x, int y, int width, int height) {
        // Returning false once every bit is loaded stops further updates; any other flags keep
        // them coming.
        if((flags & ALLBITS) == ALLBITS) {
            repaint();
            return false;

        }
        return true;
    }

    public void clear() {
        getGraphics().clearRect(x, y, width, height);
        // The short setImage form also resets x and y to 0 and the observer to this canvas.
        setImage(null, width, height);
    }

    public void paint(Graphics g) {
        g.clipRect(x, y, width, height);
        if(img != null)
            g.drawImage(img, x, y, imgO);
    }

    public synchronized Dimension preferredSize() {
	return getPreferredSizeImpl();
    }

    public synchronized Dimension getPreferredSize() {
	return getPreferredSizeImpl();
    }

    synchronized private Dimension getPreferredSizeImpl() 
	{
        Dimension cur = size();
        // Grows to fit the image rectangle but never below the current size: x 10, width 50 and
        // current width 40 give 60.
        return new Dimension(Math.max(x+width, cur.width),
	                     Math.max(y+height, cur.height));
    }

    public synchronized Dimension minimumSize() {
	return getMinimumSizeImpl();
    }

    public synchronized Dimension getMinimumSize() {
	return getMinimumSizeImpl();
    }

    synchronized private Dimension getMinimumSizeImpl() {
	return new Dimension(x+width, y+height);
    }

    public synchronized boolean handleEvent(Event e) {
        // Only a mouse release on the canvas itself becomes an action event; all other events get
        // Canvas's default handling.
        if(e.target == this && e.id == Event.MOUSE_UP) {
            notifyActionListeners
	    (new Action_Event(this, 10700, null));
	    return true;
        
	} else {
            return super.handleEvent(e);
		}
    }

    public synchronized void addActionJSCompatListener(ActionJSCompatListener l)
	{
        listeners.addElement(l);
    }

    public synchronized void removeActionJSCompatListener(ActionJSCompatListener l)
	{
        listeners.removeElement(l);
    }

    protected void notifyActionListeners(ActionJSCompatEvent e) {
        Vector l;
        
	synchronized(this) {
            // The list is copied under the lock, so listeners may be added or removed during
            // dispatch, and the callbacks run without holding the canvas lock.
            l = (Vector)listeners.clone();
        }
        
	for(int i = 0; i < l.size(); ++i)
            ((ActionJSCompatListener)l.elementAt(i)).actionPerformed(e);
    }
}
