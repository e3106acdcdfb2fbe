package com.sun.jpro.vj.components.scrollbar;

import sunw.util.EventListener;

/**
 * Receives scroll notifications and other component changes from OurScrollbar.
 */
public interface ScrollbarListener extends EventListener {
    
    /**
     * Invoked when the scroll happens.
     */
    void scroll(ScrollbarEvent evt);
    /**
     * Invoked when the components event happens
     */
    void componentChanged(ScrollbarEvent evt);

}
