package com.sun.jpro.vj.components.string;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.ObjectOutputTransfer;

import sunw.io.Serializable;

/**
 * The VJString component applies the function of its StringFunc bean
 * once every argument the function takes has arrived, and sends the
 * result. The page adds the argument ports the chosen function needs.
 */
public class VJString extends VJComponent implements Serializable {

    static final long serialVersionUID = -1859431806519262377L;

    /** Dynamic argument ports */
    VJPort[] myPorts = new VJPort[3];
    private VJPort resultPort;
    /**
     * Which argument slots have received a message since the last result was sent.
     */
    private boolean[] defined = new boolean[3];

    public VJString() {
    }

    public void VJComponentInit(String nm) {
	try {
	    resultPort = new VJPort(this, new ObjectOutputTransfer());
	    VJComponentInit(new StringFunc(), new VJPort[] { resultPort }, null);
	    // the default function, append, takes two arguments
	    for (int i = 0; i < 2; i++) {
		myPorts[i] = new VJPort(this, new BasicToStringInputTransfer());
		addDynamicPort(myPorts[i]);
	    }
	} catch (Exception e) {
	    ConsoleWarning.print("VJString exception in VJComponentInit " + e);
	    ConsoleWarning.printStackTrace(e);
	}
    }

    /**
     * Stores the message in the slot of the port it arrived on. A result is sent only when the
     * first numArgs() slots are all marked.
     */
    public void receiveMessage(Object msg, int portIndex) {
	StringFunc func = (StringFunc) getEnclosedBean();
	VJPort port = getPortAt(portIndex);
	for (int i = 0; i < myPorts.length; i++) {
	    if (port == myPorts[i]) {
		func.setArg(i, (String) msg);
		defined[i] = true;
	    }
	}
	int n = func.numArgs();
	for (int i = 0; i < n; i++)
	    if (!defined[i]) return;
	// Every mark is cleared before evaluating. The next result therefore needs fresh messages for
	// all arguments, even if evalExpr or sendMessage throws.
	for (int i = 0; i < defined.length; i++)
	    defined[i] = false;
	try {
	    resultPort.sendMessage(func.evalExpr());
	} catch (Exception e) {
	    ConsoleWarning.print("VJString exception during sendMessage " + e);
	}
    }
}
