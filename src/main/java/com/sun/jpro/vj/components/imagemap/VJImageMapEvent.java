package com.sun.jpro.vj.components.imagemap;

import java.awt.Component;

import sunw.util.EventObject;

/**
 * Tells that an area of an ImageMapTransBean was clicked.
 */
public class VJImageMapEvent extends EventObject {

    /**
     * Index into the bean's area vector of the last-added area containing the click.
     */
    private int areaIndex;

    public VJImageMapEvent(Component source, int areaIndex) {
	super(source);
	this.areaIndex = areaIndex;
    }

    public int getAreaIndex() {
	return areaIndex;
    }
}
