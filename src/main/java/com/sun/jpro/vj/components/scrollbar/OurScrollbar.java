package com.sun.jpro.vj.components.scrollbar;

import java.awt.Event;
import java.awt.Scrollbar;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * Scrollbar that reports scrolling and changes in value, shape, enable state and visibility to
 * ScrollbarListeners.
 */
public class OurScrollbar extends Scrollbar implements Serializable{
    static final long serialVersionUID = 7561765379607027580L;
   // Stores the scroll listeners so that can delegate the call
   private transient Vector listeners;
   
   // values to check the version of the jdk
   private static boolean isBrokenScrollbarSet = false;
   private static boolean is1_1 = false;
   
   
   public OurScrollbar(int orientation){
       // Starts at value 50 with visible amount 1 over the range 0 to 101.
       super (orientation, 50, 1, 0, 101);	

   }
  
  /**
   * Add Scroll listener.
   * @param bl the scroll listener to be added.
   */
   public synchronized void addScrollbarListener(ScrollbarListener bl){
      // The listener vector is transient and created lazily, so after deserialization it is null
      // until a listener is added.
      if (listeners == null) {
	 listeners = new  Vector();
      }
      listeners.addElement(bl);
   }
   
  /**
   * remove Scroll listener.
   * @param bl the scroll listener to be removed.
   */
   public synchronized void removeScrollbarListener(ScrollbarListener bl){
      if (listeners != null) {
         listeners.removeElement(bl);
      }     
   }
  
  /**
   * Scroll listener is in the vector?
   * @param bl the scroll listener.
   */
   public synchronized boolean containsScrollbarListener(ScrollbarListener bl){
      if (listeners != null) {
         return (listeners.indexOf(bl) >= 0) ? true : false;
      }
      return false;
   
   }
   
  /**
   * Handles events and delegates the event.
   */
    public boolean handleEvent(Event evt) {
 	if (evt.id == Event.SCROLL_LINE_UP || 
	    evt.id == Event.SCROLL_LINE_DOWN || 
	    evt.id == Event.SCROLL_PAGE_UP ||
	    evt.id == Event.SCROLL_PAGE_DOWN ||
	    evt.id == Event.SCROLL_ABSOLUTE) {
	   // Listeners are notified before the default handling runs; the result of super.handleEvent
	   // is still returned.
	   propagateComponentEvent(ScrollbarEvent.SCROLL_EVENT);
        }
    	return super.handleEvent(evt);

    }

    /**
     * This method does the actual check for the java version. 
     * Once the method returns true or false, will remember it.
     */
     private boolean brokenScrollbar() {
         // The probe runs once per class and is cached in static fields; the flags are not
         // synchronized.
         if (!isBrokenScrollbarSet) {
 	   isBrokenScrollbarSet = true;
 	   try {
 	        Class.forName("java.io.Serializable");
 		is1_1 = true;
 	    }catch (Exception e) {
 	    }
 	}
 	// The scrollbar counts as broken only when java.io.Serializable cannot be loaded.
 	return (is1_1)?false:true;
     }
    
   /**
    * Sets the internal state of the scrollbar.
    * @param newValue the current value of the scrollbar
    * @param newVisible the visible value
    * @param newMinimun	the minimum value of the scrollbar
    * @param newMaximum	the maximum value
    */
   public void setValues(int newValue, int newVisible, 
                                                int newMinimun, int newMaximum) {
	// On runtimes where the scrollbar is treated as broken, the visible amount is taken off the
	// maximum, e.g. max 100 and visible 10 become 90.
	if (brokenScrollbar())
		newMaximum = newMaximum - newVisible;
        super.setValues(newValue, newVisible, newMinimun,newMaximum);
	propagateComponentEvent(ScrollbarEvent.VALUESCHANGE_EVENT); 	   
   }
       
   
  /**
    * Reshape the scrollbar
    */
    public synchronized void reshape(int x, int y, int width, int height) {
        super.reshape( x, y, width, height);
	propagateComponentEvent(ScrollbarEvent.RESHAPE_EVENT);
    }
    

   /**
    * Enable this scrollbar
    */
    public void enable(boolean bEnable) {
	super.enable(bEnable);
	propagateComponentEvent(ScrollbarEvent.ENABLE_EVENT);
    }
    

   /**
    * Show this scrollbar
    */
    public void show(boolean cond) {
	super.show(cond);
	propagateComponentEvent(ScrollbarEvent.VISIBLE_EVENT);
    }   
 
  /**
    * @param eventID, propagate the components events.
    */
     private void propagateComponentEvent(int eventID){
        // The listener list is copied under the lock, so listeners may add or remove themselves
        // during dispatch without disturbing the loop.
        if (listeners != null && listeners.size() > 0) {
            ScrollbarEvent event = new ScrollbarEvent(this,eventID);
            Vector tempListeners;
            int i=0;
            synchronized (this) {
	       tempListeners = (Vector) listeners.clone();
	    }
	    for (;i<tempListeners.size();i++) {
	        ScrollbarListener listener = (ScrollbarListener)
	                                               tempListeners.elementAt(i);
		// Only SCROLL_EVENT goes to scroll(); every other id goes to componentChanged().
		if (eventID == ScrollbarEvent.SCROLL_EVENT){
		    listener.scroll(event);
		} else {
		    listener.componentChanged(event);
		}
	    }
	}
     }
}
