package com.sun.jpropub.vj.vjcomp;

import sunw.util.EventListener;

/**
 * The Interface that any applet needs to implement in order to deal
 * with "runtime" information changes.
 *
 * @see com.sun.jpropub.vj.vjcomp.VJDynamicInfoChangeEvent
 */
public interface VJDynamicInfoChangeListener extends EventListener {

    /**
     * Invoked when the dynamic information of a component has changed.
     * 
     * @param evt information about the changed description.
     */
    public void infoChange(VJDynamicInfoChangeEvent evt);
}
