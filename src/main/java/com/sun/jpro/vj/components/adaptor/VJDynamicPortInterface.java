package com.sun.jpro.vj.components.adaptor;

import com.sun.jpropub.vj.vjcomp.VJComponent;

/**
 * Implemented by classes that add dynamic ports
 * to a component.
 */
public interface VJDynamicPortInterface {
    // Create the Dynamic Ports
    public void createDynamicPorts(VJComponent comp);
}
