package sun.jws.vj.ui;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPaintListener;
import com.sun.jpropub.vj.vjcomp.VJUIContainer;

import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.util.Vector;

/**
 * Panel that does no painting of its own; it paints only through its registered VJPaintListeners,
 * and its VJUIContainer contents methods do nothing.
 */
public class VJViewPanel extends Panel implements VJUIContainer {

    private static final long serialVersionUID = -7780856323507029367L;

    /* ********************************************************************
     * Private Instance variables.
     * ******************************************************************** */

    private Vector	listeners;
    /**
     * Kept in step with whether listeners is non-empty, so paint can skip the loop when nobody
     * listens.
     */
    private boolean 	notifyListeners;

    /* ********************************************************************
     * Constructors and instance initializers.
     * ******************************************************************** */

    public VJViewPanel(LayoutManager lm){
	super(lm);

	listeners = new Vector();
	notifyListeners = false;
    }

    /* ********************************************************************
     * Override methods for java.awt.Component/Panel
     * ******************************************************************** */

    public void update(Graphics g){paint(g);}

    /**
     * update() calls paint directly without clearing, so a listener must cover the whole area it
     * draws on.
     */
    public void paint(Graphics g)
    {
	if(notifyListeners){
	    // Listeners are called in the order they were added.
	    for(int lst=0;lst < listeners.size(); lst++){
		((VJPaintListener)listeners.elementAt(lst)).paintNotify(this, g);
	    }
	} else {
	    // don't complain
	}
	return;
    }
		
		
    
    /* ********************************************************************
     * Implementation of the VJUIContainer interface
     * ******************************************************************** */

    public void addVJComponent(VJComponent vjComp){}
    public void removeVJComponent(VJComponent vjComp){}
    public Vector getVJContainerContents(){return null;}
    public void setVJContainerContents(Vector vjComponentList){}

    
    /**
     * Adds a <code>VJPaintListener</code> to the receiver.
     *
     * @param listener the listener to be added
     *
     * @see VJPaintListener
     */
    public void addVJPaintListener(VJPaintListener listener)
    {
	// Adding the same listener twice makes it be notified twice per paint.
	listeners.addElement(listener);
	notifyListeners = true;
    }
	
    /**
     * Removes the specified VJPaintListener from the receiver. 
     * Does nothing if the specified listener has not been added 
     * to the receiver.
     *
     * @param listener the listener to remove
     *
     * @see VJPaintListener
     */
    public void removeVJPaintListener(VJPaintListener listener)
    {
	// removeElement removes only the first match, so a listener added twice stays registered once.
	listeners.removeElement(listener);
	notifyListeners = (listeners.size() > 0);
    }
}
