package com.sun.jpropub.vj.vjcomp;

/**
 * Design time helper, loaded by name, that makes the default dynamic ports
 * of a component.
 */
public interface VJDesignTimeInterface {

    /**
     * Receives the component whose default dynamic ports are to be created.
     */
    public void createDefaultDynamicPorts(VJComponent comp);
}
