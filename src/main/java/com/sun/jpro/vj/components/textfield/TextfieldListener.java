package com.sun.jpro.vj.components.textfield;

import sunw.util.EventListener;

/**
 * Receives the Enter key and the other changes of an OurTextfield.
 */
public interface TextfieldListener extends EventListener {

    /**
     * Called on Enter, before the field's ActionListeners.
     */
    void textEntered(TextfieldEvent evt);

    void componentChanged(TextfieldEvent evt);
}
