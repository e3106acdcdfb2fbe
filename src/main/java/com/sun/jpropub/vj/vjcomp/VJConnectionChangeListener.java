package com.sun.jpropub.vj.vjcomp;

import sunw.util.EventListener;

/**
 * Told when an arc is connected to or disconnected from a port.
 */
public interface VJConnectionChangeListener extends EventListener {

    /**
     * Check isConnected() to tell a connection from a disconnection.
     */
    public void connectionChange(VJConnectionChangeEvent evt);
}
