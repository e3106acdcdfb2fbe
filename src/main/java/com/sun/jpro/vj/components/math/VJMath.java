package com.sun.jpro.vj.components.math;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.DoubleToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import sunw.io.Serializable;

/**
 * The VJMath component applies the function of its ourMath bean. A
 * one-argument function is sent as soon as its argument arrives, a
 * two-argument one once both have arrived, and one without arguments on a
 * trigger. The page adds the ports the chosen function needs.
 */
public class VJMath extends VJComponent implements Serializable {

    static final long serialVersionUID = -3420389180950536101L;

    static final int RESULT_PORT = 0;

    /** Dynamic ports: 0 trigger, 1 first argument, 2 second argument. */
    VJPort[] myPorts = new VJPort[3];
    private VJPort resultPort;
    /**
     * Each flag is set when its argument arrives and cleared after every result, so each result
     * waits for fresh arguments.
     */
    private boolean xDefined, yDefined;

    public VJMath() {
    }

    public void VJComponentInit(String nm) {
	try {
	    ourMath calc = new ourMath();
	    resultPort = new VJPort(this, new DoubleToBasicOutputTransfer());
	    VJComponentInit(calc, new VJPort[] { resultPort }, null);
	    // the default function, random, takes no argument and is triggered
	    myPorts[0] = new VJPort(this, new VJTriggerInputTransfer());
	    addDynamicPort(myPorts[0]);
	} catch (Exception e) {
	    ConsoleWarning.print("VJMath exception in VJComponentInit " + e);
	    ConsoleWarning.printStackTrace(e);
	}
    }

    public void receiveMessage(Object msg, int portIndex) {
	// This is the ourMath bean handed over in VJComponentInit.
	ourMath calc = (ourMath) getEnclosedBean();
	VJPort port = getPortAt(portIndex);
	// Ports are compared by identity because a dynamic port's index depends on which ports the
	// page added.
	if (port == myPorts[1]) {
	    calc.setXval(((Double) msg).doubleValue());
	    xDefined = true;
	} else if (port == myPorts[2]) {
	    calc.setYval(((Double) msg).doubleValue());
	    yDefined = true;
	} else if (port != myPorts[0]) {
	    // A message on any other port is ignored.
	    return;
	}
	if (calc.noArgs() || (calc.oneArg() && xDefined) || (xDefined && yDefined)) {
	    // The flags are cleared before evaluating, so a failed send still needs new arguments for
	    // the next result.
	    xDefined = yDefined = false;
	    try {
		resultPort.sendMessage(new Double(calc.evalExpr()));
	    } catch (Exception e) {
		ConsoleWarning.print("VJMath exception during sendMessage " + e);
	    }
	}
    }
}
