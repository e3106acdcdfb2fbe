/*
 * Label component that starts with no ports. setDeployPorts creates each port from its id and
 * stores it in myPorts at that id. getDeployPorts walks the current ports and maps each one back
 * to its id, and receiveMessage acts on the port whose slot holds the same object.
 */
package com.sun.jpro.vj.components.label;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import sunw.io.Serializable;

/**
 * A VJComponent Label. It has no static ports; the port page (or
 * setDeployPorts) adds the ones chosen, by the ids below.
 */
public class VJLabel extends VJComponent implements Serializable {

    static final long serialVersionUID = -4381766339213566283L;

    static final int TRIGGER_PORT   = 0;
    static final int ENABLE_PORT    = 1;
    static final int VISIBLE_PORT   = 2;
    static final int SET_LABEL_PORT = 3;
    static final int GET_LABEL_PORT = 4;
    static final int MAX_PORTS      = 5;

    /**
     * One slot per port id, indexed by the constants above; a slot stays null until setDeployPorts
     * creates that port.
     */
    VJPort[] myPorts = new VJPort[MAX_PORTS];
    // deployed dynamic port ids
    int[] dynamicPorts;
    OurLabel label;

    public VJLabel() {
	super();
    }

    public void VJComponentInit(String nm) {
	label = new OurLabel("Label");
	setTransitional(true);
	try {
	    super.VJComponentInit(label, null, label);
	} catch (Exception e) {
	    ConsoleWarning.print("Couldn't initialize Label: " + e.getMessage());
	}
    }

    /**
     * The port is compared by identity against the slots, so the order in which ports were added
     * does not matter here.
     */
    public void receiveMessage(Object msg, int portIndex) {
	VJPort port = getPortAt(portIndex);
	if (port == myPorts[TRIGGER_PORT]) {
	    // Without an output port, a trigger is ignored.
	    if (myPorts[GET_LABEL_PORT] == null) return;
	    try {
		myPorts[GET_LABEL_PORT].sendMessage(label.getText());
	    } catch (Exception e) {
		ConsoleWarning.print("Exception when sending message: " + e.getMessage());
	    }
	} else if (port == myPorts[ENABLE_PORT]) {
	    label.enable(((Boolean) msg).booleanValue());
	} else if (port == myPorts[VISIBLE_PORT]) {
	    label.show(((Boolean) msg).booleanValue());
	} else if (port == myPorts[SET_LABEL_PORT]) {
	    label.setText((String) msg);
	}
    }

    public VJPort[] getCustomPorts() {
	return myPorts;
    }

    /**
     * Returns the id cached by the last call of getDeployPorts(), or -1 if that array was never
     * built or i is past its end.
     */
    public int getDeployPorts(int i) {
	if (dynamicPorts != null && i < dynamicPorts.length)
	    return dynamicPorts[i];
	return -1;
    }

    public void setDeployPorts(int index, int value) {
    }

    // The ids of the ports, in port order
    public int[] getDeployPorts() {
	// Every port of this component is dynamic, so all of them are mapped, for example ports added
	// as set label, trigger, get label give [3, 0, 4].
	int total = getNumberOfPorts();
	if (total <= 0) return null;
	dynamicPorts = new int[total];
	for (int i = 0; i < total; i++) {
	    VJPort port = getPortAt(i);
	    for (int id = 0; id < MAX_PORTS; id++)
		if (port == myPorts[id]) dynamicPorts[i] = id;
	}
	return dynamicPorts;
    }

    // Rebuild the ports from their ids, in the same order
    public void setDeployPorts(int[] ports) {
	// Each id picks its transfer: the trigger gets a dynamic input, enable and visible get boolean
	// inputs, set label a string input and get label a string output.
	if (ports == null) return;
	try {
	    for (int i = 0; i < ports.length; i++) {
		int id = ports[i];
		if (id == TRIGGER_PORT)
		    myPorts[id] = new VJPort(this, new VJDynamicInputTransfer());
		else if (id == ENABLE_PORT || id == VISIBLE_PORT)
		    myPorts[id] = new VJPort(this, new BasicToBooleanInputTransfer());
		else if (id == SET_LABEL_PORT)
		    myPorts[id] = new VJPort(this, new BasicToStringInputTransfer());
		else if (id == GET_LABEL_PORT)
		    myPorts[id] = new VJPort(this, new StringToBasicOutputTransfer());
		else
		    continue;
		// Ports are added in array order, so a later getDeployPorts returns the same ids in the
		// same order.
		addDynamicPort(myPorts[id]);
	    }
	} catch (Exception e) {
	    // An exception stops the loop, and the ports already added stay.
	    ConsoleWarning.printStackTrace(e);
	}
    }
}
