package com.sun.jpropub.vj.globals;

import java.net.URL;

/**
 * Shows documents for the components: the applet context when deployed,
 * the environment's browser at design time.
 */
public interface VJBrowser {

    /**
     * VJGlobals forwards here only after a browser has been set.
     */
    public void showDocument(URL document);
}
