package com.sun.jpro.vj.util;

/**
 * Looks up the localized message for a message ID.
 */
public interface VJMessageLoader {

    /**
     * defaultMsg is what the caller expects back when ID is unknown.
     */
    public String getMessage(String ID, String defaultMsg);
}
