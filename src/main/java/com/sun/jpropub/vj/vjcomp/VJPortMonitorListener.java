package com.sun.jpropub.vj.vjcomp;

import sunw.util.EventListener;

/**
 * Told when a message passes a monitored port of a container.
 */
public interface VJPortMonitorListener extends EventListener {

    /**
     * messageReceived is called when a message arrives at a monitored port, messageSent when one
     * leaves.
     */
    public void messageReceived(VJPortMonitorEvent evt);

    public void messageSent(VJPortMonitorEvent evt);
}
