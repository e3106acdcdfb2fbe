package com.sun.jpro.vj.components.scrollbar;

import java.awt.Component;

import sunw.util.EventObject;

/**
 * Event carrying one of the integer ids below from an OurScrollbar to its listeners.
 */
public class ScrollbarEvent extends EventObject {
    
   /**
    * reshape event
    */
    public static final int RESHAPE_EVENT = 0;
   /**
    * enable event
    */
    public static final int ENABLE_EVENT = 1;
   /**
    * visible event
    */
    public static final int VISIBLE_EVENT =2;
   /**
    * valuechange event
    */
    public static final int VALUESCHANGE_EVENT=3;
    /**
    * scroll event
    */
    public static final int SCROLL_EVENT=4;

    /**
     * One of the constants above; the value is not checked.
     */
    private int eventID;
   /**
    * Constructor, sets the source and event id.
    */
    public ScrollbarEvent(Component source, int evtID){
       super(source);
       eventID = evtID;
    }
   /**
    * @return the event id
    */
    public int getEventId(){
       return eventID;
    }

}
