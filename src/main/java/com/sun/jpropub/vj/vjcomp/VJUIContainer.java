package com.sun.jpropub.vj.vjcomp;

import java.util.Vector;

/**
 * The <code>VJUIContainer</code> interface acts as a container for the 
 * <code>VJComponent</code>s.  The role of the container is to implement
 * a mechanism for managing the containment of <code>VJComponent</code>s 
 * (add or remove), to hold the container contents and to notify paint
 * listeners once the container has finished painting.
 */
public interface VJUIContainer {

    /**
     * Adds the specified component to this container.
     *
     * @param     component the component to be added
     */
    public void addVJComponent(VJComponent component);

    /**
     * Removes the specified component from this container.
     * @param component the component to be removed.
     */
    public void removeVJComponent(VJComponent component);

    /**
     * Sets the specified client-supplied client container contents 
     * container to this client container.
     * @param container the contents container to be set.
     */
    public void setVJContainerContents(Vector container);

    /**
     * Gets the currently set client-supplied client container contents 
     * container.
     */
    public Vector getVJContainerContents();

    /**
     * Adds a paint listener that will be called when the container has
     * finished painting all of its components.
     * @param el the object implementing the <code>VJPaintListener</code>
     *           interface.
     */
    public void addVJPaintListener(VJPaintListener el);

    /**
     * Removes the paint listener.
     * @param el the object implementing the <code>VJPaintListener</code>
     *           interface.
     */
    public void removeVJPaintListener(VJPaintListener el);
}
