package com.sun.jpro.vj.util;

/**
 * Warnings meant for the user: shown by the registered UIWarning, or
 * printed on System.err when no user interface is registered.
 */
public class Warning {

    /**
     * The text of an internal error warning; it is not localized.
     */
    public static final String InternalError = "Internal error";

    private static UIWarning ui;

    private Warning() {
    }

    public static void setUIWarning(UIWarning w) {
	ui = w;
    }

    public static void print(String msg) {
	// Without a registered UIWarning the message goes to System.err.
	if (ui != null)
	    ui.showWarning(msg);
	else
	    System.err.println(msg);
    }
}
