package com.sun.jpro.vj.util;

/**
 * A user interface that can show warnings and errors to the user.
 */
public interface UIWarning {

    /**
     * An implementation registered with Warning.setUIWarning receives the user warnings.
     */
    public void showWarning(String message);

    public void showError(String message);
}
