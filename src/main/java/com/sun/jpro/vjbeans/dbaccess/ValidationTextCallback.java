/*
 * Callback through which ValidationText reports its field losing focus or firing an action.
 */
package com.sun.jpro.vjbeans.dbaccess;

public interface ValidationTextCallback {
    public void onValidationTextLostFocus(ValidationText vt);
}
