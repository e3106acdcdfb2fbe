package com.sun.jpro.vj.components.checkbox;

import sunw.util.EventListener;

/**
 * Receives the selections and the other changes of a CheckBox.
 */
public interface CheckBoxListener extends EventListener {

    /**
     * Called once for each item event of the checkbox.
     */
    void stateChanged(CheckBoxEvent evt);

    /**
     * Called for reshape, enable and visibility changes.
     */
    void componentChanged(CheckBoxEvent evt);
}
