package com.sun.jpro.vj.components.adaptor;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import java.util.Vector;

/**
 * The Adapter keeps one object for each pair of an input port and the
 * output port after it, like VJMemory. Added pairs start with the
 * default value set in the customizer. Whenever an input gets a message,
 * the message is kept for its pair and every pair sends the object it
 * keeps, so that the outputs always go out together.
 */
public class VJAdaptor extends VJComponent {

    private static final long serialVersionUID = 3383216740590812934L;
    /**
     * Two input/output pairs exist from the start. Ports alternate, with the input at an even
     * index and its output at the next odd one.
     */
    private static final int FIXED_PORTS = 4;

    private Vector defValVector = new Vector();	// default values of the added pairs
    private transient Vector objectVector;

    public VJAdaptor() {
	setTransitional(true);
    }

    public void VJComponentInit(String nm) {
	try {
	    VJPort[] ports = new VJPort[FIXED_PORTS];
	    for (int i = 0; i < FIXED_PORTS; i += 2) {
		ports[i] = new VJPort(this, new VJDynamicInputTransfer());
		ports[i + 1] = new VJPort(this, new VJDynamicOutputTransfer());
	    }
	    super.VJComponentInit(null, ports, null);
	} catch (Exception e) {
	    ConsoleWarning.print("VJAdaptor exception in VJComponentInit " + e);
	    ConsoleWarning.printStackTrace(e);
	}
    }

    public Vector getDefValVector() {
	return defValVector;
    }

    public void receiveMessage(Object msg, int port) {
	// Each pair is two ports, so eight ports give four pairs.
	int pairs = getNumberOfPorts() / 2;
	// The kept objects are transient, so they are rebuilt on first use. The two fixed pairs start
	// empty, and the defaults of added pairs follow them.
	if (objectVector == null) {
	    objectVector = new Vector();
	    objectVector.setSize(FIXED_PORTS / 2);
	    for (int i = 0; i < defValVector.size(); i++)
		objectVector.addElement(defValVector.elementAt(i));
	}
	// Keeps one slot per pair as ports come and go, padding with null or cutting off the tail.
	objectVector.setSize(pairs);
	// Maps an input port to its pair: port 2 is pair 1.
	objectVector.setElementAt(msg, port / 2);
	for (int i = 0; i < pairs; i++) {
	    Object o = objectVector.elementAt(i);
	    // A pair that has neither a message nor a default sends nothing.
	    if (o == null) continue;
	    try {
		// The output of pair i is the port right after its input: pair 1 sends on port 3.
		getPortAt(2 * i + 1).sendMessage(o);
	    } catch (Exception e) {
		ConsoleWarning.printStackTrace(e);
	    }
	}
    }

    public int getAdditionalDynamicPorts() {
	return getNumberOfPorts() - FIXED_PORTS;
    }

    /**
     * Adds one pair per two ports, so an odd count drops the extra port: 5 adds 2 pairs.
     */
    public void setAdditionalDynamicPorts(int numberOfPorts) {
	VJAdaptorDynPortCreator c = new VJAdaptorDynPortCreator();
	for (int i = 0; i < numberOfPorts / 2; i++)
	    c.createDynamicPorts(this);
    }
}
