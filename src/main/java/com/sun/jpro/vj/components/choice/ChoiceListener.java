package com.sun.jpro.vj.components.choice;

import sunw.util.EventListener;

/**
 * Receives the selections and the other changes of a OurChoice.
 */
public interface ChoiceListener extends EventListener {

    /**
     * Called once for each item event of the choice.
     */
    void itemSelected(ChoiceEvent evt);

    /**
     * Called for reshape, enable and visibility changes.
     */
    void componentChanged(ChoiceEvent evt);
}
