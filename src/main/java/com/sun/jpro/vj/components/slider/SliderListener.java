package com.sun.jpro.vj.components.slider;

import sunw.util.EventListener;

/**
 * Receives the moves and the other changes of a BeanSlider.
 */
public interface SliderListener extends EventListener {

    /**
     * Called for each move; the event carries the new value.
     */
    void move(SliderEvent evt);

    void componentChanged(SliderEvent evt);
}
