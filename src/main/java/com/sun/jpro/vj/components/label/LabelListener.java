package com.sun.jpro.vj.components.label;

import sunw.util.EventListener;

/**
 * Receives the changes of an OurLabel.
 */
public interface LabelListener extends EventListener {

    /**
     * Called after the change has already been applied to the label.
     */
    void componentChanged(LabelEvent evt);
}
