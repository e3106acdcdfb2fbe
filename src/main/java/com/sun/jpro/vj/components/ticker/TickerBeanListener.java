package com.sun.jpro.vj.components.ticker;

import sunw.util.EventListener;

/**
 * Receives the changes of a TickerBean.
 */
public interface TickerBeanListener extends EventListener {

    /**
     * Called after the change, outside the ticker's lock.
     */
    void componentChanged(TickerBeanEvent evt);
}
