package com.sun.jpro.vj.components.list;

import sunw.util.EventListener;

/**
 * Receives the selections and the other changes of a OurList.
 */
public interface ListListener extends EventListener {

    /**
     * Called for every item event, before the list's own ItemListeners get it.
     */
    void itemSelected(ListEvent evt);

    void componentChanged(ListEvent evt);
}
