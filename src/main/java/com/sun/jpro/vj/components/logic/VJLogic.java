/*
 * Wraps a Logic bean whose expression decides the inputs. setEvalExpr replaces the dynamic input
 * ports with one Boolean input per primitive of the expression. receiveMessage stores each
 * arriving value and marks it ready. Once every input has arrived, it sends the evaluated result
 * on the single output port and clears the ready flags for the next round. setEvalExpr must run
 * before inputs arrive, since readyVec is only allocated there.
 */
package com.sun.jpro.vj.components.logic;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BooleanToBasicOutputTransfer;

/**
 * The logic evaluator: one input port for each variable of its
 * expression; once every variable has arrived the value of the
 * expression is sent.
 */
public class VJLogic extends VJComponent {

    private static final long serialVersionUID = -2018442962001447262L;
    private static final boolean TRANSITIONAL = true;
    VJPort[] ports;
    boolean[] readyVec;
    Logic enclosed;

    public VJLogic() {
	super();
	setTransitional(TRANSITIONAL);
	enclosed = new Logic();
    }

    public void VJComponentInit(String nm) {
	try {
	    ports = new VJPort[1];
	    // The single static output port takes index 0, ahead of the dynamic inputs.
	    ports[0] = new VJPort(this, new BooleanToBasicOutputTransfer());
	    super.VJComponentInit(enclosed, ports, null);
	} catch (Exception e) {
	    ConsoleWarning.print("VJLogic exception in VJComponentInit " + e);
	    ConsoleWarning.printStackTrace(e);
	}
    }

    public String getEvalExpr() {
	return enclosed.getEvalExpr();
    }

    public void setEvalExpr(String s) {
	enclosed.setEvalExpr(s);
	int numPrims = enclosed.getNumberOfPrimitives();
	VJPort[] dynPorts = new VJPort[numPrims];
	try {
	    // The ports of an earlier expression's variables go first, so that input port n
	    // again carries variable n-1.
	    removeAllDynamicPorts();
	    for (int i = 0; i < numPrims; i++)
		dynPorts[i] = new VJPort(this, new BasicToBooleanInputTransfer());
	    addDynamicPorts(dynPorts);
	    initReady();
	} catch (Exception e) {
	}
    }

    void initReady() {
	// Runs after each expression change so the flags match the new number of input ports.
	readyVec = new boolean[enclosed.getNumberOfPrimitives()];
    }

    public void receiveMessage(Object msg, int port) {
	// Port 0 is the output, so valid inputs run from 1 to the primitive count; with 3 primitives,
	// ports 1 to 3 are accepted.
	if (port < 1 || port > enclosed.getNumberOfPrimitives()) {
	    ConsoleWarning.print("VJLogic: Invalid Port " + port);
	    return;
	}
	enclosed.setValue(port - 1, ((Boolean) msg).booleanValue());
	readyVec[port - 1] = true;
	for (int i = 0; i < readyVec.length; i++)
	    if (!readyVec[i]) return;
	// Flags are cleared before sending, so the next result needs a full new set of inputs; a
	// repeated message on one port before then only overwrites that value.
	for (int i = 0; i < readyVec.length; i++)
	    readyVec[i] = false;
	try {
	    ports[0].sendMessage(new Boolean(enclosed.evalExpr()));
	} catch (Exception e) {
	    ConsoleWarning.print("VJLogic exception during sendMessage " + e);
	}
    }
}
