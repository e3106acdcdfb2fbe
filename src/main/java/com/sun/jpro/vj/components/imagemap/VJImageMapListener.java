package com.sun.jpro.vj.components.imagemap;

import sunw.util.EventListener;

/**
 * Receives the clicks on the areas of an ImageMapTransBean.
 */
public interface VJImageMapListener extends EventListener {

    /**
     * Called once per click that falls inside an area.
     */
    void areaClicked(VJImageMapEvent evt);
}
