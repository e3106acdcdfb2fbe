package com.sun.jpro.vj.util;

/**
 * Messages of the VJ kernel, looked up through the registered
 * VJMessageLoader; without one the given default is used.
 */
public class VJMessage {

    private static VJMessageLoader loader;

    private VJMessage() {
    }

    /**
     * Replaces any earlier loader; null brings back the defaults.
     */
    public static void registerMessageLoader(VJMessageLoader l) {
	loader = l;
    }

    public static String get(String ID, String defaultMsg) {
	if (loader == null)
	    return defaultMsg;
	// The loader receives the default too, for an ID it cannot find.
	return loader.getMessage(ID, defaultMsg);
    }
}
