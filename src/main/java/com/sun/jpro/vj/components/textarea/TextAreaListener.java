package com.sun.jpro.vj.components.textarea;

import sunw.util.EventListener;

/**
 * Receives the changes of an OurTextArea.
 */
public interface TextAreaListener extends EventListener {

    /**
     * Called after the change, outside the text area's lock.
     */
    void componentChanged(TextAreaEvent evt);
}
