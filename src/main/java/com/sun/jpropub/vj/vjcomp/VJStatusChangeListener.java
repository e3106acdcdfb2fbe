package com.sun.jpropub.vj.vjcomp;

import sunw.util.EventListener;

/**
 * Told when ports are added to or removed from a component.
 */
public interface VJStatusChangeListener extends EventListener {

    /**
     * Each method receives the same event type, which carries the ports and their indexes.
     */
    public void addedPort(VJStatusChangeEvent evt);

    public void addedPorts(VJStatusChangeEvent evt);

    public void removedPort(VJStatusChangeEvent evt);

    public void removedPorts(VJStatusChangeEvent evt);
}
