package com.sun.jpro.vj.components.button;

import sunw.util.EventListener;

/**
 * Receives the presses and the other changes of a BeanButton.
 */
public interface BeanButtonListener extends EventListener {

    /**
     * Called once for each action event of the button.
     */
    void push(BeanButtonEvent evt);

    /**
     * Called for reshape, enable, visibility and label changes.
     */
    void componentChanged(BeanButtonEvent evt);
}
