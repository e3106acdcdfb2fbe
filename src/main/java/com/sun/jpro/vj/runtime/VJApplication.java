package com.sun.jpro.vj.runtime;

import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Frame;
import java.util.Vector;

/**
 * Static helpers of a deployed application: the globals for its frame,
 * and its command line arguments, each sent out of the external
 * connector added for it at the same place.
 */
public class VJApplication {

    /**
     * One entry for each command line argument, in the same order; shared by the whole
     * application.
     */
    private static Vector params = new Vector();

    public VJApplication() {
    }

    protected static void handleGlobalSetups(Frame f) {
	VJGlobals.setTopLevelFrame(f);
    }

    protected static void addParam(VJComponent netPort) {
	// A null connector keeps a Boolean.FALSE in its place, so that later connectors stay at their
	// argument index.
	params.addElement(netPort == null ? (Object) Boolean.FALSE : netPort);
    }

    protected static void addParams(Vector v) {
	for (int i = 0; v != null && i < v.size(); i++)
	    addParam((VJComponent) v.elementAt(i));
    }

    protected static void handleApplicationParams(String[] args) {
	// Surplus arguments are ignored, and connectors past the last argument get nothing.
	for (int i = 0; i < args.length && i < params.size(); i++) {
	    Object o = params.elementAt(i);
	    // Skips places held for a null connector.
	    if (!(o instanceof VJComponent)) continue;
	    try {
		((VJComponent) o).getPortAt(0).sendMessage(args[i]);
	    } catch (Exception e) {
		System.out.println("Param setting failed because of: " + e.getMessage());
	    }
	}
    }
}
